/*
 * Sends each debounced click to SearchResultActivity.onClick(View) together with the clicked view,
 * so the activity receives which view was tapped.
 */
package com.zalmetia.zllclient.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchResultViewClickListener extends DebouncingOnClickListener {
  final SearchResultActivity$$ViewBinder binder;
  final SearchResultActivity target;
  
  SearchResultViewClickListener(SearchResultActivity$$ViewBinder binder, SearchResultActivity target) {
    this.binder = binder;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
