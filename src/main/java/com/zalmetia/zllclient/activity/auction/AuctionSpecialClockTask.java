package com.zalmetia.zllclient.activity.auction;

import com.orhanobut.logger.Logger;

import java.util.TimerTask;

/**
 * 拍品专场页面 的 定时任务线程
 */

class AuctionSpecialClockTask extends TimerTask {

    final AuctionSpecialActivity activity;

    AuctionSpecialClockTask(AuctionSpecialActivity context) {
        this.activity = context;
    }

    /**
     * Counts toward endTime, sending message 1 within 1800 s of it and message 2 otherwise. In
     * the last 300 s, reloadProducts runs once every ten ticks.
     */
    @Override
    public void run() {
        activity.serverTime += 1;
        long endTimeSeconds = activity.endTime.getTime() / 1000;
        long secondsSpan = endTimeSeconds - activity.serverTime;
        if (secondsSpan <= 1800) {
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.handler.sendEmptyMessage(2);
        }
        if (secondsSpan <= 300) {
            // 最后 5 min ，每 10 秒更新一次
            if (activity.refreshTick == 0) {
                Logger.d("时间到，发起刷新请求");
                activity.reloadProducts();
            }
            activity.refreshTick += 1;
            if (activity.refreshTick == 10) {
                activity.refreshTick = 0;
            }
        }
    }

};
