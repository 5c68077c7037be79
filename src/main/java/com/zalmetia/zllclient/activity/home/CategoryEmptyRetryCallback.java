/*
 * Retry action offered when the category request returns an empty list; it reaches the activity
 * through the load listener and reloads categories.
 */
package com.zalmetia.zllclient.activity.home;

import com.zalmetia.zllclient.base.BaseActivity;

class CategoryEmptyRetryCallback implements BaseActivity.OnRetryListener {
  final CategoryLoadListener loadListener;

  CategoryEmptyRetryCallback(CategoryLoadListener loadListener) {
    this.loadListener = loadListener;
  }

  @Override
  public void onRetry() {
    loadListener.activity.loadCategories();
  }
}
