/*
 * Passes each click that survives ButterKnife's debouncing to SearchActivity.onClick(View),
 * including the tapped view so the activity can act on it.
 */
package com.zalmetia.zllclient.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchViewClickListener extends DebouncingOnClickListener {
  final SearchActivity$$ViewBinder binder;
  final SearchActivity target;
  
  SearchViewClickListener(SearchActivity$$ViewBinder binder, SearchActivity target) {
    this.binder = binder;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
