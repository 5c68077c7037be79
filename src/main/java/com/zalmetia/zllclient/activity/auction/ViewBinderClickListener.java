/*
 * Debounced click listener that passes the clicked view on to the activity's onClick, alongside a
 * reference to the binder.
 */
package com.zalmetia.zllclient.activity.auction;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewBinderClickListener extends DebouncingOnClickListener {
  final AuctionDetailActivity$$ViewBinder binder;
  final AuctionDetailActivity activity;

  ViewBinderClickListener(AuctionDetailActivity$$ViewBinder binder, AuctionDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
      // DebouncingOnClickListener calls doClick only for clicks it does not drop as too close to a
      // previous one.
      activity.onClick(view);
  }
}
