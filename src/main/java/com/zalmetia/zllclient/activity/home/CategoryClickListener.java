/*
 * Debounced click listener that forwards each click on a bound view to CategoryActivity.onClick;
 * the view binder passed at construction is only stored.
 */
package com.zalmetia.zllclient.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CategoryClickListener extends DebouncingOnClickListener {
  final CategoryActivity$$ViewBinder viewBinder;
  final CategoryActivity activity;

  CategoryClickListener(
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
