package com.zalmetia.zllclient.activity.auction;

import android.view.View;

class BidDecreaseClickListener implements View.OnClickListener {
    final AuctionDetailActivity activity;

    BidDecreaseClickListener(AuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Throws NumberFormatException if the field holds anything but digits.
        long price = Long.parseLong(activity.bidPriceView.getText().toString()) - activity.startMillis;
        // Floor is touchX, or touchX + step once currentBidIndex > 0. For example, touchX 1,000
        // and step 100 give a floor of 1,100.
        if (activity.currentBidIndex > 0 ? price < activity.touchX + activity.startMillis : price < activity.touchX) {
            return;
        }
        activity.bidPriceView.setText("" + price);
    }
}
