/*
 * Runnable posted by SpecialPtrHandler that reloads the sale special's products through the
 * handler's activity reference.
 */
package com.zalmetia.zllclient.activity.sale;

class RefreshDelayTask implements Runnable {
  final SpecialPtrHandler handler;

  RefreshDelayTask(SpecialPtrHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    this.handler.activity.loadProducts();
  }
}
