/*
 * Forwards clicks on its bound view to SearchResultActivity.onClick(View), passing the view along.
 * Only clicks that get through DebouncingOnClickListener's debounce reach doClick.
 */
package com.zalmetia.zllclient.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchResultViewClickListenerB extends DebouncingOnClickListener {
  final SearchResultActivity$$ViewBinder binder;
  final SearchResultActivity target;
  
  SearchResultViewClickListenerB(SearchResultActivity$$ViewBinder binder, SearchResultActivity target) {
    this.binder = binder;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
