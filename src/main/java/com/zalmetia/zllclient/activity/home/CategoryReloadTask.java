/*
 * Runnable whose run calls loadCategories on the activity it was built with.
 */
package com.zalmetia.zllclient.activity.home;

class CategoryReloadTask implements Runnable {
  final CategoryActivity activity;

  CategoryReloadTask(CategoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.loadCategories();
  }
}
