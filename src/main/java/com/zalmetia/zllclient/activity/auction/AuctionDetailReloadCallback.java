/*
 * Retry callback for BaseActivity that reruns loadDetail on the AuctionDetailActivity reached
 * through the AuctionDetailLoadListener it holds.
 */
package com.zalmetia.zllclient.activity.auction;

import com.zalmetia.zllclient.base.BaseActivity;

class AuctionDetailReloadCallback implements BaseActivity.OnRetryListener {
  final AuctionDetailLoadListener loadListener;

  AuctionDetailReloadCallback(AuctionDetailLoadListener loadListener) {
    this.loadListener = loadListener;
  }

  @Override
  public void onRetry() {
    loadListener.activity.loadDetail();
  }
}
