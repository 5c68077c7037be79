/*
 * Tab 0 sets isAuction and appends selectedCategory to the category list, while tab 1 clears
 * isAuction and drops the list's last entry; both then refresh the adapter.
 */
package com.zalmetia.zllclient.activity.home;

import com.flyco.tablayout.listener.OnTabSelectListener;

class CategoryTabListener implements OnTabSelectListener {
  final CategoryActivity activity;

  CategoryTabListener(CategoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabSelect(int position) {
    if (position == 0) {
      activity.isAuction = true;
      activity.categories.add(activity.selectedCategory);
    } else if (position == 1) {
      activity.isAuction = false;
      // Removes whatever entry is last, expected to be the one appended for tab 0.
      activity.categories.remove(activity.categories.size() - 1);
    }
    activity.categoryAdapter.notifyDataSetChanged();
  }

  @Override
  public void onTabReselect(int position) {
  }
}
