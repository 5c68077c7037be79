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
        long price = Long.parseLong(activity.bidPriceView.getText().toString()) - activity.priceStep;
        // Floor is currentPrice, or currentPrice + step once bidCount > 0. For example, a current
        // price of 1,000 and step 100 give a floor of 1,100.
        if (activity.bidCount > 0 ? price < activity.currentPrice + activity.priceStep : price < activity.currentPrice) {
            return;
        }
        activity.bidPriceView.setText("" + price);
    }
}
