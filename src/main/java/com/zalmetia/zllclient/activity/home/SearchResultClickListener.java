/*
 * Passes debounced clicks to SearchResultActivity.onClick() with no view argument.
 * DebouncingOnClickListener ignores a click that follows an accepted one too closely.
 */
package com.zalmetia.zllclient.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchResultClickListener extends DebouncingOnClickListener {
  final SearchResultActivity$$ViewBinder binder;
  final SearchResultActivity target;
  
  SearchResultClickListener(SearchResultActivity$$ViewBinder binder, SearchResultActivity target) {
    this.binder = binder;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.onClick();
  }
}
