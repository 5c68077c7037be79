package com.zalmetia.zllclient.adapter;

import android.widget.CompoundButton;

class AuctionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BidListAdapter holder;
    final int groupPosition, childPosition;

    AuctionCheckListener(BidListAdapter holder, int groupPosition, int childPosition) {
        this.holder = holder;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    /**
     * Unlike HolderCheckListener, no touch flag gates this, so checks changed in code are reported
     * too.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        holder.listener.setAuctionChecked(groupPosition, childPosition, isChecked);
    }
}
