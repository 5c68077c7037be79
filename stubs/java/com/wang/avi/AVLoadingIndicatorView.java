/*
 * Stand-in for AVLoadingIndicatorView (com.wang.avi) (not served): a loading indicator, here three
 * dots that pulse in turn while the view is shown.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The color is always this grey, and the view ignores AVLoadingIndicatorView's XML
        // attributes, such as the indicator color and style.
        paint.setColor(0xFF999999);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w / 6f, h / 2f) * 0.8f;
        long phase = SystemClock.uptimeMillis() / 250 % 3;
        for (int i = 0; i < 3; i++) {
            float r = i == phase ? radius : radius * 0.6f;
            canvas.drawCircle(getPaddingLeft() + w * (2 * i + 1) / 6f, getPaddingTop() + h / 2f, r, paint);
        }
        if (getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE) {
            postInvalidateDelayed(250);
        }
    }
}
