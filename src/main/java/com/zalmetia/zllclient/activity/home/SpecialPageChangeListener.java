package com.zalmetia.zllclient.activity.home;

import android.support.v4.view.ViewPager;

class SpecialPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final SpecialActivity activity;

  SpecialPageChangeListener(SpecialActivity paramSpecialActivity) {
    this.activity = paramSpecialActivity;
  }
  
  @Override
  public void onPageScrollStateChanged(int paramInt) {}
  
  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}
  
  @Override
  public void onPageSelected(int paramInt)
  {
    // A pager swipe updates the tab strip. Only the selection matters, so the scroll callbacks are
    // empty.
    this.activity.mSlidingTabLayout.setCurrentTab(paramInt);
  }
}
