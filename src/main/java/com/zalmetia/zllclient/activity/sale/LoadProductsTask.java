/*
 * Runnable that calls SaleSpecialActivity.loadProducts; initViews uses it to start the first
 * product load 500 ms after the views are built.
 */
package com.zalmetia.zllclient.activity.sale;

class LoadProductsTask implements Runnable {
  final SaleSpecialActivity activity;

  LoadProductsTask(SaleSpecialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.loadProducts();
  }
}
