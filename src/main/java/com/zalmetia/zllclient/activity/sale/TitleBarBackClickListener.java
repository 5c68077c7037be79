/*
 * Routes one clickable view of the sale detail screen into the activity's shared onClick, which
 * gets the pressed View and has to pick the action from it.
 */
package com.zalmetia.zllclient.activity.sale;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks to the detail activity's onClick. The debouncing base drops repeats that arrive
 * too quickly.
 */
class TitleBarBackClickListener extends DebouncingOnClickListener {
  final SaleDetailActivity$$ViewBinder binder;
  final SaleDetailActivity target;

  TitleBarBackClickListener(SaleDetailActivity$$ViewBinder binder, SaleDetailActivity target) {
    this.binder = binder;
    this.target = target;
  }

  /**
   * Reached through the debouncing base for each accepted click.
   */
  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
