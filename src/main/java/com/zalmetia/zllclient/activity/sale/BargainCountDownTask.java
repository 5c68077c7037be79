package com.zalmetia.zllclient.activity.sale;

import com.zalmetia.zllclient.utils.DateUtil;

import java.util.Date;
import java.util.TimerTask;

class BargainCountDownTask extends TimerTask {

    final SaleDetailResponseListener owner;
    BargainCountDownTask(SaleDetailResponseListener owner) {
        this.owner = owner;
    }

    /**
     * Runs on the timer thread once a second. It advances serverTime by one, and nowDate with it,
     * and only posts handler messages, leaving the views to the handler.
     */
    @Override
    public void run() {
        owner.owner.serverTime += 1;
        owner.owner.nowDate = DateUtil.parse(DateUtil.format(new Date(owner.owner.serverTime * 1000)), DateUtil.DATE_TIME_PATTERN);
        if ((owner.owner.nowDate.after(owner.owner.startDate) || owner.owner.nowDate.equals(owner.owner.startDate))
                && owner.owner.stockCount > 0 && !owner.owner.dataLoaded) {
            owner.owner.handler.sendEmptyMessage(1);
        }
        if (owner.owner.nowDate.after(owner.owner.endDate) || owner.owner.nowDate.equals(owner.owner.endDate)) {
            owner.owner.handler.sendEmptyMessage(3);
        }
    }
}
