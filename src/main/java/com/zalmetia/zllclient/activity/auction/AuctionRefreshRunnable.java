/*
 * Runnable that asks the activity to reload the auction detail each time it runs.
 */
package com.zalmetia.zllclient.activity.auction;

class AuctionRefreshRunnable implements Runnable {
    final AuctionDetailActivity activity;

    AuctionRefreshRunnable(AuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadDetail();
    }
}
