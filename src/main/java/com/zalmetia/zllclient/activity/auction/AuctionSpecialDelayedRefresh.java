/*
 * Runnable that AuctionSpecialPtrHandler posts after a pull-to-refresh; when run it reloads the
 * room's products through that handler's activity.
 */
package com.zalmetia.zllclient.activity.auction;

/**
 * 拍品专场页面 的 下拉刷新延迟任务线程
 */

class AuctionSpecialDelayedRefresh implements Runnable {

    final AuctionSpecialPtrHandler listener;

    AuctionSpecialDelayedRefresh(AuctionSpecialPtrHandler context) {
        this.listener = context;
    }

    @Override
    public void run() {
        listener.activity.loadProducts();
    }
};
