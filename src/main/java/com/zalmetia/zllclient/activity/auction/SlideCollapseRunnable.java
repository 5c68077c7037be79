/*
 * Closes the activity's slide layout, reached through the response and submit listeners. It is
 * posted after a successful bid.
 */
package com.zalmetia.zllclient.activity.auction;

class SlideCollapseRunnable implements Runnable {
    final BidResponseListener responseListener;

    SlideCollapseRunnable(BidResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void run() {
        responseListener.submitClickListener.activity.slideLayout.closeSlide();
    }
}
