/*
 * Forwards a cart item's checkbox change to the cart callback with the supplier group index and
 * item index captured at bind time. No touch flag gates it, so any change made after the listener
 * is attached is reported.
 */
package com.zalmetia.zllclient.adapter;

import android.widget.CompoundButton;

class CartItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CartSuppAdapter adapter;
    final int groupPosition;
    final int childPosition;

    CartItemCheckListener(CartSuppAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        adapter.callback.onItemCheckedChanged(groupPosition, childPosition, isChecked);
    }
}
