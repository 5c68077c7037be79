/*
 * Keeps the tab bar in step with the pager, so when a page is selected by swipe or by
 * setCurrentItem the tab at the same index is highlighted.
 */
package com.zalmetia.zllclient.activity;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
  final MainActivity activity;

  MainPageChangeListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    activity.mTabLayout.setCurrentTab(position);
  }

  @Override public void onPageScrollStateChanged(int state) {

  }
}
