/*
 * Runnable whose run reloads the room's product list through AuctionSpecialActivity.loadProducts;
 * it holds no state besides the activity.
 */
package com.zalmetia.zllclient.activity.auction;

/**
 * 拍品专场页面 的 刷新任务
 */

class AuctionSpecialRefresher implements Runnable {

    final AuctionSpecialActivity activity;

    AuctionSpecialRefresher(AuctionSpecialActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        activity.loadProducts();
    }

};
