/*
 * Retry action offered when the category request fails; invoking it calls loadCategories on the
 * activity held by the originating load listener.
 */
package com.zalmetia.zllclient.activity.home;

import com.zalmetia.zllclient.base.BaseActivity;

class CategoryFailureRetryCallback implements BaseActivity.OnRetryListener {
  final CategoryLoadListener loadListener;

  CategoryFailureRetryCallback(CategoryLoadListener loadListener) {
    this.loadListener = loadListener;
  }

  @Override
  public void onRetry() {
    loadListener.activity.loadCategories();
  }
}
