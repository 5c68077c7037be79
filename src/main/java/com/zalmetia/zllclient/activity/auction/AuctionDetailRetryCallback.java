package com.zalmetia.zllclient.activity.auction;

import com.zalmetia.zllclient.base.BaseActivity;

class AuctionDetailRetryCallback implements BaseActivity.OnRetryListener {
  final AuctionDetailLoadListener holder;

  AuctionDetailRetryCallback(AuctionDetailLoadListener holder) {
    this.holder = holder;
  }

  @Override
  public void onRetry() {
    // The retry action reloads the whole detail from scratch.
    holder.activity.loadDetail();
  }
}
