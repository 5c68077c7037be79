/*
 * Runnable whose run reloads the bid record list through AuctionRecordActivity.loadRecords; it
 * keeps no state besides the activity.
 */
package com.zalmetia.zllclient.activity.auction;

/**
 * 出价记录页面 的 刷新任务
 */

class AuctionRecordRefresher implements Runnable {

    final AuctionRecordActivity activity;

    AuctionRecordRefresher(AuctionRecordActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        activity.loadRecords();
    }

};
