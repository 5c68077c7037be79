/*
 * Marks the activity initialized and loads the auction detail page for the current product into
 * the detail web view; product must already be set.
 */
package com.zalmetia.zllclient.activity.auction;

class LoadDetailUrlRunnable implements Runnable {
    final AuctionSlideListener slideListener;

    LoadDetailUrlRunnable(AuctionSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    @Override
    public void run() {
        slideListener.activity.initialized = true;
        slideListener.activity.auctionDetailView.loadUrl("http://www.artmarket.example/Home/Public/content?no=" + slideListener.activity.product.getId() + "&type=auction");
    }
}
