package com.zalmetia.zllclient.adapter;

import android.widget.CompoundButton;

class HolderCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BidListAdapter holder;
    final int position;

    HolderCheckListener(BidListAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only a change that follows a touch is reported, so setChecked calls made while binding
        // stay silent. Each touch allows one report.
        if (holder.listener != null && holder.allChecked) {
            holder.listener.setSupplierChecked(position, isChecked);
            holder.allChecked = false;
        }
    }
}
