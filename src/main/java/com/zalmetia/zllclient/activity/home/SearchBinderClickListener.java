/*
 * Forwards each click that gets past ButterKnife's debounce to SearchActivity.onClick(), which
 * takes no view, so any view bound to this listener triggers the same action.
 */
package com.zalmetia.zllclient.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchBinderClickListener extends DebouncingOnClickListener {
  final SearchActivity$$ViewBinder binder;
  final SearchActivity target;
  
  SearchBinderClickListener(SearchActivity$$ViewBinder binder, SearchActivity target) {
    this.binder = binder;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.onClick();
  }
}
