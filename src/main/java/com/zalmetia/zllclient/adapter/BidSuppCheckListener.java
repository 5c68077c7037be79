/*
 * Reports the checked state of the supplier checkbox at one fixed row to the adapter's listener,
 * gated by the touched flag that BidSuppTouchListener raises.
 */
package com.zalmetia.zllclient.adapter;

import android.widget.CompoundButton;

class BidSuppCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BidListAdapter adapter;
    /**
     * Fixed when the listener is made, so a reused checkbox needs a new listener or it reports the
     * old row.
     */
    final int position;

    BidSuppCheckListener(BidListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only a change that follows a touch is reported, so setChecked calls made while binding
        // stay silent. Each touch allows one report.
        if (adapter.listener != null && adapter.touched) {
            adapter.listener.setSupplierChecked(position, isChecked);
            adapter.touched = false;
        }
    }
}
