/*
 * Loads the bargain's web detail page, keyed by the current product id, into the activity's web
 * view after first setting the activity's pendingRefresh flag.
 */
package com.zalmetia.zllclient.activity.sale;

/**
 * Description: load H5 sale detail
 */
class BargainUrlLoader implements Runnable {

    final DetailSlideListener owner;

    BargainUrlLoader(DetailSlideListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.pendingRefresh = true;
        owner.activity.webView.loadUrl("http://www.shop.example/Home/Public/content?no=" + owner.activity.product.getId() + "&type=bargain");
    }
}
