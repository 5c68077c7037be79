package com.zalmetia.zllclient.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same forwarding as SearchResultViewClickListener. A separate instance exists per bound view, and
 * all reach the same onClick(View).
 */
class SearchResultViewClickListenerA extends DebouncingOnClickListener {
  final SearchResultActivity$$ViewBinder binder;
  final SearchResultActivity target;
  
  SearchResultViewClickListenerA(SearchResultActivity$$ViewBinder paramSearchResultActivity$$ViewBinder, SearchResultActivity paramSearchResultActivity) {
    this.binder = paramSearchResultActivity$$ViewBinder;
    this.target = paramSearchResultActivity;
  }
  
  @Override
  public void doClick(View paramView) {
    this.target.onClick(paramView);
  }
}
