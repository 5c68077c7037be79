/*
 * Same forwarding as ViewBinderClickListener: a debounced click on a bound view is handed, with
 * that view, to the activity's onClick.
 */
package com.zalmetia.zllclient.activity.auction;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewBinderSecondClickListener extends DebouncingOnClickListener {
  final AuctionDetailActivity$$ViewBinder binder;
  final AuctionDetailActivity activity;

  ViewBinderSecondClickListener(AuctionDetailActivity$$ViewBinder binder,
      AuctionDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
      // The activity picks the action from the view passed in, so one method serves the views
      // bound to this listener.
      activity.onClick(view);
  }
}
