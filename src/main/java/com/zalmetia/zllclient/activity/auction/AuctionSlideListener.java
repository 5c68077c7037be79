/*
 * When the vertical slide shows its next page, loads the detail and promise web views, but only
 * while initialized is false; the promise page loads half a second after the detail page.
 */
package com.zalmetia.zllclient.activity.auction;

import com.lzy.widget.VerticalSlide;

class AuctionSlideListener implements VerticalSlide.OnShowNextPageListener {
    final AuctionDetailActivity activity;

    AuctionSlideListener(AuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowNextPage() {
        if (!activity.initialized) {
            activity.auctionDetailView.post(new LoadDetailUrlRunnable(this));
            activity.promiseView.postDelayed(new LoadPromiseRunnable(this), 500);
        }
    }
}
