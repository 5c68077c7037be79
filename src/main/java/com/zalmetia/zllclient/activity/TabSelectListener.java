/*
 * Handles taps on the main tab bar. Home switches pages at once, while any other tab switches only
 * when the member session gives a non-empty member id; otherwise the bar is reset to home.
 */
package com.zalmetia.zllclient.activity;

import com.zalmetia.zllclient.utils.EmptyUtils;

class TabSelectListener implements com.flyco.tablayout.listener.OnTabSelectListener {
  final MainActivity activity;

  TabSelectListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onTabSelect(int position) {
    if (position > 0) {
      // Tabs other than home require a logged-in member
      if (!EmptyUtils.isEmpty(activity.sessionHelper.getMemberIdOrLogin(activity.asContext(), true))) {
        activity.mViewPager.setCurrentItem(position, false);
      } else {
        // The pager never moved, so the highlight goes back to home. For example, tapping cart (1)
        // without a member id leaves page 0 shown.
        activity.mTabLayout.setCurrentTab(0);
      }
    } else {
      activity.mViewPager.setCurrentItem(position, false);
    }
  }

  @Override public void onTabReselect(int position) {

  }
}
