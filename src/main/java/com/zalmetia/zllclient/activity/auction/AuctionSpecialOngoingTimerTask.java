/*
 * Per-second task for a room that is already running, scheduled by AuctionSpecialResponseListener.
 * Each tick adds one to serverTime and measures the time left to endTime. Within 1800 s it posts
 * message 1, which hides optionLayout, and otherwise message 2, which shows it. In the last 300 s
 * it also calls reloadProducts on every tenth tick.
 */
package com.zalmetia.zllclient.activity.auction;

import com.orhanobut.logger.Logger;

import java.util.TimerTask;

/**
 * 拍品专场页面 的 定时任务线程
 */

class AuctionSpecialOngoingTimerTask extends TimerTask{

    final AuctionSpecialResponseListener listener;

    AuctionSpecialOngoingTimerTask(AuctionSpecialResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.serverTime += 1;
        long endTimeSeconds = listener.activity.endTime.getTime() / 1000;
        long secondsSpan = endTimeSeconds - listener.activity.serverTime;
        // With 2000 s left it sends 2; at 1800 s and below it sends 1.
        if (secondsSpan <= 1800) {
            listener.activity.handler.sendEmptyMessage(1);
        } else {
            listener.activity.handler.sendEmptyMessage(2);
        }
        // refreshTick cycles 0 to 9 and reloadProducts runs only at 0.
        if (secondsSpan <= 300) {
            // 最后 5 min ，每 10 秒更新一次
            if (listener.activity.refreshTick == 0) {
                Logger.d("时间到，发起刷新请求");
                listener.activity.reloadProducts();
            }
            listener.activity.refreshTick += 1;
            if (listener.activity.refreshTick == 10) {
                listener.activity.refreshTick = 0;
            }
        }
    }

};
