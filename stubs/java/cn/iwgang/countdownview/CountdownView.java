/*
 * Stand-in for CountdownView (cn.iwgang.countdownview) (not served): shows the time left as
 * [DD:]HH:MM:SS, counts it down each second and calls its end listener once the time is up.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

public class CountdownView extends View {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCountdownEndListener mOnCountdownEndListener;
    private long endUptime;
    private long remainTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endUptime - SystemClock.uptimeMillis();
            if (left <= 0) {
                running = false;
                allShowZero();
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
                return;
            }
            updateShow(left);
            postDelayed(this, Math.min(left, (left % 1000) + 1));
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes reach only View here, so the text is always black at 12sp and no
        // attribute can choose which units show, whereas the library styles its text and units
        // from its own attributes.
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /** Counts down from millisecond; nothing happens for a time that is not positive. */
    public void start(long millisecond) {
        if (millisecond <= 0) {
            return;
        }
        stop();
        endUptime = SystemClock.uptimeMillis() + millisecond;
        running = true;
        updateShow(millisecond);
        postDelayed(tick, Math.min(millisecond, (millisecond % 1000) + 1));
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    public void allShowZero() {
        updateShow(0);
    }

    public void updateShow(long ms) {
        remainTime = ms;
        requestLayout();
        invalidate();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.mOnCountdownEndListener = onCountdownEndListener;
    }

    private String text() {
        long seconds = (remainTime + 999) / 1000;
        long days = seconds / 86400;
        String hms = String.format(Locale.US, "%02d:%02d:%02d", (seconds / 3600) % 24, (seconds / 60) % 60, seconds % 60);
        return days > 0 ? String.format(Locale.US, "%02d:%s", days, hms) : hms;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int w = (int) Math.ceil(textPaint.measureText(text())) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - textHeight) / 2 - fm.ascent;
        canvas.drawText(text(), getPaddingLeft(), y, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            // Resumes at the next second, not at once: a list that re-attaches its header on every
            // layout would otherwise tick (and lay out again) every frame.
            removeCallbacks(tick);
            long left = endUptime - SystemClock.uptimeMillis();
            postDelayed(tick, Math.max(0, Math.min(left, (left % 1000) + 1)));
        }
    }
}
