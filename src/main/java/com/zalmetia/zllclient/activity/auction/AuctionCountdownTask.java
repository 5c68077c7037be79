/*
 * A timer tick that moves the activity's server clock on by one second and posts messages to its
 * handler: open bidding, auction ended, under thirty minutes left, and a reload of records on
 * every tenth tick in the last five minutes.
 */
package com.zalmetia.zllclient.activity.auction;

import java.util.TimerTask;

import com.orhanobut.logger.Logger;

class AuctionCountdownTask extends TimerTask {
    final AuctionDetailActivity activity;

    AuctionCountdownTask(AuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.serverTimeSeconds++;
        // Message 1 makes the handler set canBid to true, so this is sent only until that message
        // has been handled.
        if (!activity.canBid) {
            activity.handler.sendEmptyMessage(1);
        }
        if (activity.currentTime.after(activity.endTime) || activity.currentTime.equals(activity.endTime)) {
            activity.handler.sendEmptyMessage(AuctionDetailActivity.MSG_AUCTION_ENDED);
        }
        // For example, an endTime of 10,000,000 ms and serverTimeSeconds of 9,700 give 300
        // seconds, which enters the five-minute branch.
        long countdownSeconds = activity.endTime.getTime() / 1000 - activity.serverTimeSeconds;
        if (countdownSeconds <= 1800) {
            activity.handler.sendEmptyMessage(4);
        }
        // In the last five minutes, reload the records once every ten ticks
        if (countdownSeconds <= 300) {
            if (activity.refreshTick == 0) {
                Logger.d("时间到，发起刷新请求");
                activity.loadRecords();
            }
            // refreshTick cycles from 0 to 9.
            activity.refreshTick++;
            if (activity.refreshTick == 10) {
                activity.refreshTick = 0;
            }
        }
    }
}
