/*
 * Runnable wrapper that lets SaleDetailActivity.loadDetail be queued on a Handler or view and run
 * later.
 */
package com.zalmetia.zllclient.activity.sale;

class DetailLoadRunnable implements Runnable {
  final SaleDetailActivity activity;

  DetailLoadRunnable(SaleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.loadDetail();
  }
}
