/*
 * BaseActivity retry callback that calls loadDetail again on the activity reached through its
 * AuctionDetailLoadListener.
 */
package com.zalmetia.zllclient.activity.auction;

import com.zalmetia.zllclient.base.BaseActivity;

class AuctionDetailRetryCallback implements BaseActivity.OnRetryListener {
  final AuctionDetailLoadListener loadListener;

  AuctionDetailRetryCallback(AuctionDetailLoadListener loadListener) {
    this.loadListener = loadListener;
  }

  @Override
  public void onRetry() {
    loadListener.activity.loadDetail();
  }
}
