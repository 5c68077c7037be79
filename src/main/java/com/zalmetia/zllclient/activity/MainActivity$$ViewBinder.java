/*
 * Binds MainActivity's pager and tab bar from the layout with ButterKnife and nulls both on
 * unbind. Both views are required, so a layout missing either id fails at bind time.
 */
package com.zalmetia.zllclient.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.custom.CustomViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainViewPager, "field 'mViewPager'");
    // castView returns the view typed to match the field, here CustomViewPager.
    target.mViewPager = finder.castView(view, R.id.mainViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabbar, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabbar, "field 'mTabLayout'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
