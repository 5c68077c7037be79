/*
 * Delivers debounced clicks, with the tapped view, to SearchResultActivity.onClick(View).
 * ButterKnife's base class suppresses a second click that follows an accepted one too closely.
 */
package com.zalmetia.zllclient.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchResultViewClickListenerA extends DebouncingOnClickListener {
  final SearchResultActivity$$ViewBinder binder;
  final SearchResultActivity target;
  
  SearchResultViewClickListenerA(SearchResultActivity$$ViewBinder binder, SearchResultActivity target) {
    this.binder = binder;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
