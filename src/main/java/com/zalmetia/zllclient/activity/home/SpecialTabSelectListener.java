/*
 * Switches SpecialActivity's ViewPager to the tapped tab, and reselecting the current tab does
 * nothing. SpecialPageChangeListener moves the tabs when the pager changes.
 */
package com.zalmetia.zllclient.activity.home;

import com.flyco.tablayout.listener.OnTabSelectListener;

class SpecialTabSelectListener
  implements OnTabSelectListener
{
  final SpecialActivity activity;

  SpecialTabSelectListener(SpecialActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onTabReselect(int position) {}
  
  @Override
  public void onTabSelect(int position)
  {
    this.activity.mViewPager.setCurrentItem(position);
  }
}
