/*
 * A one-second timer task that advances the activity's server clock and posts handler messages. On
 * each tick it adds one second to serverTime, rebuilds nowDate from it and posts the stock and
 * end-time messages for the handler to act on.
 */
package com.zalmetia.zllclient.activity.sale;

import com.zalmetia.zllclient.utils.DateUtil;

import java.util.Date;
import java.util.TimerTask;

class SaleCountDownTask extends TimerTask {

    final SaleDetailActivity owner;
    SaleCountDownTask(SaleDetailActivity owner) {
        this.owner = owner;
    }

    /**
     * Unlike BargainCountDownTask, message 1 is gated only on stock and dataLoaded, not on the
     * start time.
     */
    @Override
    public void run() {
        owner.serverTime += 1;
        // serverTime is in seconds and Date takes milliseconds, so 100 becomes 100,000 ms.
        // Formatting and then parsing with DATE_TIME_PATTERN keeps nowDate comparable with
        // endDate.
        owner.nowDate = DateUtil.parse(DateUtil.format(new Date(owner.serverTime * 1000)), DateUtil.DATE_TIME_PATTERN);
        if (owner.stockCount > 0 && !owner.dataLoaded) {
            owner.handler.sendEmptyMessage(1);
        }
        // The timer keeps running, so message 3 is posted again on every tick from endDate onward.
        if (owner.nowDate.after(owner.endDate) || owner.nowDate.equals(owner.endDate)) {
            owner.handler.sendEmptyMessage(3);
        }
    }
}
