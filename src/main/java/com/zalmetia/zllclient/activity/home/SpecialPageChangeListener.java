/*
 * Moves SpecialActivity's tab strip to whichever page the ViewPager selects.
 * SpecialTabSelectListener does the reverse, so swiping pages and tapping tabs stay in sync.
 */
package com.zalmetia.zllclient.activity.home;

import android.support.v4.view.ViewPager;

class SpecialPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final SpecialActivity activity;

  SpecialPageChangeListener(SpecialActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {}
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageSelected(int position)
  {
    this.activity.mSlidingTabLayout.setCurrentTab(position);
  }
}
