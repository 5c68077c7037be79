/*
 * Debounced listener that hands each click on its bound view to SearchActivity.onClick, keeping
 * the binder and activity it received in final fields.
 */
package com.zalmetia.zllclient.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClickListener extends DebouncingOnClickListener {
  final SearchActivity$$ViewBinder viewBinder;
  final SearchActivity activity;

  SearchClickListener(
    SearchActivity$$ViewBinder viewBinder,
    SearchActivity activity
  ) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
