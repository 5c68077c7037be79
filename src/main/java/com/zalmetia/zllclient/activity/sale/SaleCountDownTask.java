package com.zalmetia.zllclient.activity.sale;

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
        if (owner.stockCount > 0 && !owner.dataLoaded) {
            owner.handler.sendEmptyMessage(1);
        }
        if (owner.nowDate.after(owner.endDate) || owner.nowDate.equals(owner.endDate)) {
            owner.handler.sendEmptyMessage(3);
        }
    }
}
