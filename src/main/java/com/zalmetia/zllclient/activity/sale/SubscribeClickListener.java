/*
 * Binds one clickable view of the sale detail page to the activity's common onClick, where the
 * View passed in is what separates this button from the others.
 */
package com.zalmetia.zllclient.activity.sale;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes each click to the detail activity's onClick. Rapid repeat clicks are dropped by the
 * debouncing base.
 */
class SubscribeClickListener extends DebouncingOnClickListener {
  final SaleDetailActivity$$ViewBinder binder;
  final SaleDetailActivity target;

  SubscribeClickListener(SaleDetailActivity$$ViewBinder binder, SaleDetailActivity target) {
    this.binder = binder;
    this.target = target;
  }

  /**
   * Called from the debouncing base in place of onClick.
   */
  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
