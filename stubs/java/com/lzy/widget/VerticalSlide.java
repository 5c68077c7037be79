/*
 * Stand-in for lzy's VerticalSlide (com.lzy.widget) (not served): two pages one above the other.
 * The first page shows; pulling up past the bottom of the first page brings in the second page (and
 * tells the OnShowNextPageListener); pulling down at the top of the second page goes back.
 */
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class VerticalSlide extends ViewGroup {

    public interface OnShowNextPageListener {
        void onShowNextPage();
    }

    private final Scroller scroller;
    private final int touchSlop;
    private final int distanceThreshold;
    private OnShowNextPageListener nextPageListener;
    private int currentPage;
    private float downY;
    private int downScrollY;
    private boolean dragging;

    public VerticalSlide(Context context) {
        this(context, null);
    }

    public VerticalSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        distanceThreshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnShowNextPageListener(OnShowNextPageListener nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        if (scroller.isFinished()) {
            scrollTo(0, currentPage * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View page = getChildAt(currentPage);
                float x = ev.getX();
                float y = ev.getY() + getScrollY() - page.getTop();
                if (currentPage == 0 && dy < -touchSlop && !canScroll(page, x, y, 1)) {
                    dragging = true;
                } else if (currentPage == 1 && dy > touchSlop && !canScroll(page, x, y, -1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int target = downScrollY - (int) (ev.getY() - downY);
                    scrollTo(0, Math.max(0, Math.min(getHeight(), target)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int page = currentPage == 0
                            ? (getScrollY() > distanceThreshold ? 1 : 0)
                            : (getScrollY() < getHeight() - distanceThreshold ? 0 : 1);
                    goToPage(page);
                }
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent ev) {
        downY = ev.getY();
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        downScrollY = getScrollY();
        dragging = false;
    }

    private void goToPage(int page) {
        boolean toNext = page == 1 && currentPage == 0;
        currentPage = page;
        scroller.startScroll(0, getScrollY(), 0, page * getHeight() - getScrollY(), 300);
        invalidate();
        if (toNext && nextPageListener != null) {
            nextPageListener.onShowNextPage();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /** Whether the view under (x, y), or one of its visible children there, can scroll that way. */
    private static boolean canScroll(View v, float x, float y, int direction) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + v.getScrollX() - child.getLeft();
                float cy = y + v.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0
                        && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, cx, cy, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
