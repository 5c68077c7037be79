/*
 * Marks the adapter as touched on every touch event of a supplier checkbox, so that the next check
 * change is treated as coming from the user.
 */
package com.zalmetia.zllclient.adapter;

import android.view.MotionEvent;
import android.view.View;

class BidSuppTouchListener implements View.OnTouchListener {
    final BidListAdapter adapter;

    BidSuppTouchListener(BidListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Sets the flag BidSuppCheckListener waits for; returning false leaves the touch to the
     * checkbox.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        adapter.touched = true;
        return false;
    }
}
