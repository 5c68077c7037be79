/*
 * Forwards each click to AuctionDetailActivity.onClick through ButterKnife's
 * DebouncingOnClickListener, which drops further clicks that arrive in quick succession after one
 * is handled.
 */
package com.zalmetia.zllclient.activity.auction;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuctionDetailClickListener extends DebouncingOnClickListener {
  final AuctionDetailActivity$$ViewBinder binder;
  final AuctionDetailActivity activity;

  AuctionDetailClickListener(AuctionDetailActivity$$ViewBinder binder, AuctionDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
