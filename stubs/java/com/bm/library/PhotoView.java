/*
 * Stand-in for bm PhotoView (com.bm.library) (not served): an ImageView that, once enable() is
 * called, zooms with two fingers (1x to 3x) and pans while zoomed; a plain tap still clicks.
 */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;

    private boolean enabled;
    private float scale = 1f;
    private float lastX;
    private float lastY;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                if (scale == 1f) {
                    setTranslationX(0);
                    setTranslationY(0);
                }
                return true;
            }
        });
    }

    public void enable() {
        enabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        // Only pinch zoom and one-finger pan are handled here; the library also zooms on double
        // tap.
        scaleDetector.onTouchEvent(event);
        boolean zoomed = scale > 1f || event.getPointerCount() > 1;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoomed);
        }
        if (scale > 1f && event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setTranslationX(getTranslationX() + (event.getRawX() - lastX));
            setTranslationY(getTranslationY() + (event.getRawY() - lastY));
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return zoomed || super.onTouchEvent(event);
    }
}
