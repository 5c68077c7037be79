/*
 * Hooks one clickable view of the sale detail screen to the activity's single onClick, which must
 * work out from the passed View which control was used.
 */
package com.zalmetia.zllclient.activity.sale;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends clicks on to the detail activity's onClick. The debouncing base ignores clicks that follow
 * too closely.
 */
class KefuClickListener extends DebouncingOnClickListener {
  final SaleDetailActivity$$ViewBinder binder;
  final SaleDetailActivity target;

  KefuClickListener(SaleDetailActivity$$ViewBinder binder, SaleDetailActivity target) {
    this.binder = binder;
    this.target = target;
  }

  /**
   * Reached only through the base class, for accepted clicks.
   */
  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
