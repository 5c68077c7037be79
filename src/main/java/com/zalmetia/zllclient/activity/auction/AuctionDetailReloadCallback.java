package com.zalmetia.zllclient.activity.auction;

import com.zalmetia.zllclient.base.BaseActivity;

class AuctionDetailReloadCallback implements BaseActivity.OnRetryListener {
  final AuctionDetailLoadListener holder;

  AuctionDetailReloadCallback(AuctionDetailLoadListener holder) {
    this.holder = holder;
  }

  @Override
  public void onRetry() {
    // Like the retry callback, this reloads the full detail.
    holder.activity.loadDetail();
  }
}
