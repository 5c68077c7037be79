package com.zalmetia.zllclient.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that passes the clicked view, so the shared onClick(View) can tell which bound
 * view fired.
 */
class SearchResultViewClickListener extends DebouncingOnClickListener {
  final SearchResultActivity$$ViewBinder binder;
  final SearchResultActivity target;
  
  SearchResultViewClickListener(SearchResultActivity$$ViewBinder paramSearchResultActivity$$ViewBinder, SearchResultActivity paramSearchResultActivity) {
    this.binder = paramSearchResultActivity$$ViewBinder;
    this.target = paramSearchResultActivity;
  }
  
  @Override
  public void doClick(View paramView) {
    this.target.onClick(paramView);
  }
}
