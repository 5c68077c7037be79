package com.zalmetia.zllclient.custom;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes all touch events on the view it is set on.
 */
class BottomSlideTouchConsumer implements View.OnTouchListener {

    private final BottomSlideLayout slideLayout;

    BottomSlideTouchConsumer(BottomSlideLayout slideLayout) {
        this.slideLayout = slideLayout;
    }

    /**
     * Returning true for every action, including DOWN, keeps the whole gesture on this view so
     * nothing beneath it receives touches.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Consume the event
        return true;
    }

}
