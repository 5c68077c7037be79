package com.zalmetia.zllclient.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that calls the activity's no-argument onClick, so the clicked view is
 * not passed on.
 */
class SearchBinderClickListener extends DebouncingOnClickListener {
  final SearchActivity$$ViewBinder binder;
  final SearchActivity target;
  
  SearchBinderClickListener(SearchActivity$$ViewBinder paramSearchActivity$$ViewBinder, SearchActivity paramSearchActivity) {
    this.binder = paramSearchActivity$$ViewBinder;
    this.target = paramSearchActivity;
  }
  
  @Override
  public void doClick(View paramView) {
    this.target.onClick();
  }
}
