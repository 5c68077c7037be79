/*
 * Click handler that only asks the activity to hide its bid slide, whatever view was clicked.
 */
package com.zalmetia.zllclient.activity.auction;

import android.view.View;

class AuctionActionClickListener implements View.OnClickListener {
    final AuctionDetailActivity activity;

    AuctionActionClickListener(AuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideBidSlide();
    }
}
