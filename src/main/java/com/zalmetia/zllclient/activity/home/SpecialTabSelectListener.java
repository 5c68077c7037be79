package com.zalmetia.zllclient.activity.home;

import com.flyco.tablayout.listener.OnTabSelectListener;

class SpecialTabSelectListener
  implements OnTabSelectListener
{
  final SpecialActivity activity;

  SpecialTabSelectListener(SpecialActivity paramSpecialActivity) {
    this.activity = paramSpecialActivity;
  }
  
  @Override
  public void onTabReselect(int paramInt) {}
  
  @Override
  public void onTabSelect(int paramInt)
  {
    // A tab pick moves the pager, and SpecialPageChangeListener does the reverse, so both stay in
    // step.
    this.activity.mViewPager.setCurrentItem(paramInt);
  }
}
