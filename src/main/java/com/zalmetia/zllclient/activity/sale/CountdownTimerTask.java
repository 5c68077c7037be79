/*
 * Timer task that advances the sale special's serverTime by one second each time it runs, reaching
 * it through the listener's activity.
 */
package com.zalmetia.zllclient.activity.sale;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
  final ProductsResponseListener listener;

  CountdownTimerTask(ProductsResponseListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    this.listener.activity.serverTime = this.listener.activity.serverTime + 1;
  }
}
