/*
 * Drives the item detail screen once a second from a Timer thread, using the activity fields that
 * AuctionDetailResponseListener set. On each tick it adds one to serverTimeSeconds. It posts
 * handler message 1 while currentTime is at or after startTime and canBid is false,
 * MSG_AUCTION_ENDED once currentTime reaches endTime, and 4 within 1800 s of the end. In the last
 * 300 s it also calls loadRecords on every tenth tick.
 */
package com.zalmetia.zllclient.activity.auction;

import com.orhanobut.logger.Logger;

import java.util.TimerTask;

/**
 * 拍品详情页定时任务线程
 */

class AuctionDetailTimerTask extends TimerTask{

    final AuctionDetailResponseListener listener;

    AuctionDetailTimerTask(AuctionDetailResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Only serverTimeSeconds advances here; currentTime, startTime and endTime keep the values
        // from the last response.
        listener.activity.serverTimeSeconds += 1;
        if (listener.activity.currentTime.after(listener.activity.startTime) || listener.activity.currentTime.equals(listener.activity.startTime)) {
            if (!listener.activity.canBid) {
                listener.activity.handler.sendEmptyMessage(1);
            }
        }
        if (listener.activity.currentTime.after(listener.activity.endTime) || listener.activity.currentTime.equals(listener.activity.endTime)) {
            listener.activity.handler.sendEmptyMessage(AuctionDetailActivity.MSG_AUCTION_ENDED);
        }
        // Seconds left to the end: an end of 10:30:00 with server time 10:25:00 gives 300, which
        // falls inside both windows below.
        long endTimeSeconds = listener.activity.endTime.getTime() / 1000;
        long secondsSpan = endTimeSeconds - listener.activity.serverTimeSeconds;
        if (secondsSpan <= 1800) {
            listener.activity.handler.sendEmptyMessage(4);
        }
        // refreshTick counts 0 to 9 and loadRecords runs only at 0, so once every ten ticks.
        if (secondsSpan <= 300) {
            // 最后 5 min ，每 10 秒更新一次
            if (listener.activity.refreshTick == 0) {
                Logger.d("时间到，发起刷新请求");
                listener.activity.loadRecords();
            }
            listener.activity.refreshTick += 1;
            if (listener.activity.refreshTick == 10) {
                listener.activity.refreshTick = 0;
            }
        }
    }

}
