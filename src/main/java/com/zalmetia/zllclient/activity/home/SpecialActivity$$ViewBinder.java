/*
 * Binds SpecialActivity's tip layout, sliding tab bar and view pager to its fields by id, failing
 * through findRequiredView if any of them is missing; unbind nulls the three references.
 */
package com.zalmetia.zllclient.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalmetia.zllclient.R;

public class SpecialActivity$$ViewBinder<T extends SpecialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tipLayout, "field 'mTipLayout'");
    // castView casts to the field's declared type, so a different view type at this id fails here.
    target.mTipLayout = finder.castView(view, R.id.tipLayout, "field 'mTipLayout'");
    view = finder.findRequiredView(source, R.id.segment, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.segment, "field 'mSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mTipLayout = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
