/*
 * Marks the activity initialized and loads the fixed promise page into promiseView.
 * AuctionSlideListener posts this 500 ms after the detail page.
 */
package com.zalmetia.zllclient.activity.auction;

class LoadPromiseRunnable implements Runnable {
    final AuctionSlideListener slideListener;

    LoadPromiseRunnable(AuctionSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    @Override
    public void run() {
        slideListener.activity.initialized = true;
        slideListener.activity.promiseView.loadUrl("http://www.artmarket.example/Home/Public/promise");
    }
}
