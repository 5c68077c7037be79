/*
 * Timer task that advances SaleSpecialActivity's serverTime by one second per run; onEnd schedules
 * it once a second.
 */
package com.zalmetia.zllclient.activity.sale;

import java.util.TimerTask;

class ServerTimeTask extends TimerTask {
  final SaleSpecialActivity activity;

  ServerTimeTask(SaleSpecialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.serverTime = this.activity.serverTime + 1;
  }
}
