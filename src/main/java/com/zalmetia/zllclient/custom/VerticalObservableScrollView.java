/*
 * A ScrollView that passes every scroll change, after the base class has handled it, to one
 * optional listener of its own nested interface, so it needs no outside listener type.
 */
package com.zalmetia.zllclient.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to a listener (first page of a VerticalSlide).
 */
public class VerticalObservableScrollView extends ScrollView {

    private OnScrollChangedListener scrollViewListener;

    public VerticalObservableScrollView(Context context) {
        super(context);
    }

    public VerticalObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * Receives the view itself plus the new and old offsets; y minus oldy gives the direction,
     * e.g. 300 and 280 mean the view scrolled 20px further down.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(VerticalObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
