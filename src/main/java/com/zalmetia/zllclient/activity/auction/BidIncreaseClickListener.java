/*
 * Raises the price in bidPriceView by one priceStep per click, with no upper limit.
 */
package com.zalmetia.zllclient.activity.auction;

import android.view.View;

class BidIncreaseClickListener implements View.OnClickListener {
    final AuctionDetailActivity activity;

    BidIncreaseClickListener(AuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // For example, 1100 with a step of 100 becomes 1200. Text that is not a whole number makes
        // parseLong throw.
        long price = Long.parseLong(activity.bidPriceView.getText().toString()) + activity.priceStep;
        activity.bidPriceView.setText("" + price);
    }
}
