/*
 * Per-second task for a room that has not started: each tick adds one to serverTime and counts
 * down to startTime. It posts message 1, which hides optionLayout, within 1800 s of the start, and
 * message 2, which shows it, before that. It does not reload products.
 */
package com.zalmetia.zllclient.activity.auction;

import java.util.TimerTask;

/**
 * 拍品专场页面 的 未开始 定时任务线程
 */

class AuctionSpecialPendingTimerTask extends TimerTask{

    final AuctionSpecialResponseListener listener;

    AuctionSpecialPendingTimerTask(AuctionSpecialResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.serverTime += 1;
        long startTimeSeconds = listener.activity.startTime.getTime() / 1000;
        long secondsSpan = startTimeSeconds - listener.activity.serverTime;
        if (secondsSpan <= 1800) {
            listener.activity.handler.sendEmptyMessage(1);
        } else {
            listener.activity.handler.sendEmptyMessage(2);
        }
    }

};
