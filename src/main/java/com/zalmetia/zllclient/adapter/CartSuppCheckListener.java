/*
 * Reports a supplier checkbox change only when a callback exists and the shared touched flag shows
 * a checkbox was touched, then clears the flag so later changes made in code are ignored.
 */
package com.zalmetia.zllclient.adapter;

import android.widget.CompoundButton;

class CartSuppCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CartSuppAdapter adapter;
    final int position;

    CartSuppCheckListener(CartSuppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (adapter.callback != null && adapter.touched) {
            adapter.callback.onSuppCheckedChanged(position, isChecked);
            adapter.touched = false;
        }
    }
}
