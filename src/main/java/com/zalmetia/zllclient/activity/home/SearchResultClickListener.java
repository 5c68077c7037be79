package com.zalmetia.zllclient.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that calls SearchResultActivity's no-argument onClick. The clicked view is
 * dropped.
 */
class SearchResultClickListener extends DebouncingOnClickListener {
  final SearchResultActivity$$ViewBinder binder;
  final SearchResultActivity target;
  
  SearchResultClickListener(SearchResultActivity$$ViewBinder paramSearchResultActivity$$ViewBinder, SearchResultActivity paramSearchResultActivity) {
    this.binder = paramSearchResultActivity$$ViewBinder;
    this.target = paramSearchResultActivity;
  }
  
  @Override
  public void doClick(View paramView) {
    this.target.onClick();
  }
}
