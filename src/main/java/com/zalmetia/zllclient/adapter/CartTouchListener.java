/*
 * Marks the adapter as touched whenever a supplier checkbox is touched; returning false lets the
 * checkbox still handle the touch and toggle.
 */
package com.zalmetia.zllclient.adapter;

import android.view.MotionEvent;
import android.view.View;

class CartTouchListener implements View.OnTouchListener {

    final CartSuppAdapter adapter;

    CartTouchListener(CartSuppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        adapter.touched = true;
        return false;
    }
}
