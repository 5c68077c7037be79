package com.zalmetia.zllclient.adapter;

import android.widget.CompoundButton;

class AuctionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BidListAdapter adapter;
    final int groupPosition, childPosition;

    AuctionCheckListener(BidListAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    /**
     * Unlike BidSuppCheckListener, no touch flag gates this, so checks changed in code are reported
     * too.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        adapter.listener.setAuctionChecked(groupPosition, childPosition, isChecked);
    }
}
