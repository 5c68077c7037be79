/*
 * Debounced click handler that the binder attaches to categoryLayout. It forwards the view to
 * HomeFragment.onClick, which opens the category page.
 */
package com.zalmetia.zllclient.fragment.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CategoryClickListener extends DebouncingOnClickListener {
  final HomeFragment$$ViewBinder binder;
  final HomeFragment fragment;

  CategoryClickListener(HomeFragment$$ViewBinder binder, HomeFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    fragment.onClick(p0);
  }
}
