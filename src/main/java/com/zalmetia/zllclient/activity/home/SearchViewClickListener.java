package com.zalmetia.zllclient.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that passes the clicked view on, so one onClick(View) in the activity
 * can serve several views.
 */
class SearchViewClickListener extends DebouncingOnClickListener {
  final SearchActivity$$ViewBinder binder;
  final SearchActivity target;
  
  SearchViewClickListener(SearchActivity$$ViewBinder paramSearchActivity$$ViewBinder, SearchActivity paramSearchActivity) {
    this.binder = paramSearchActivity$$ViewBinder;
    this.target = paramSearchActivity;
  }
  
  @Override
  public void doClick(View paramView) {
    this.target.onClick(paramView);
  }
}
