/*
 * Passes clicks to CategoryActivity.onClick after DebouncingOnClickListener filters rapid repeat
 * taps, so a burst of taps produces a single activity call.
 */
package com.zalmetia.zllclient.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CategoryDebounceClickListener extends DebouncingOnClickListener {
  final CategoryActivity$$ViewBinder viewBinder;
  final CategoryActivity activity;

  CategoryDebounceClickListener(
    CategoryActivity$$ViewBinder viewBinder,
    CategoryActivity activity
  ) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
