/*
 * Supplies a ViewPager with prebuilt fragments and their tab titles, given as parallel lists where
 * titles index i labels fragment i. The page count comes from the fragment list, so titles needs
 * at least as many entries.
 */
package com.zalmetia.zllclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Tab分页显示适配器
 */
public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
  private List<Fragment> fragments; //Fragment列表
  private List<String> titles;      //标题列表

  /**
   * 构造方法
   */
  public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
    super(fm);
    this.fragments = fragments;
    this.titles = titles;
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }

  @Override
  public Fragment getItem(int position) {
    // Returns the stored instance; FragmentPagerAdapter only calls getItem when no fragment has
    // yet been added for that position.
    return fragments.get(position);
  }
}
