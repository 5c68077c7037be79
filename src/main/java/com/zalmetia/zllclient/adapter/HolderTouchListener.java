package com.zalmetia.zllclient.adapter;

import android.view.MotionEvent;
import android.view.View;

class HolderTouchListener implements View.OnTouchListener {
    final BidListAdapter holder;

    HolderTouchListener(BidListAdapter holder) {
        this.holder = holder;
    }

    /**
     * Sets the flag HolderCheckListener waits for; returning false leaves the touch to the
     * checkbox.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        holder.allChecked = true;
        return false;
    }
}
