/*
 * Keeps the coupon tab strip in step with the pager: the selected page index becomes the current
 * tab. Scroll callbacks are ignored. CouponTabSelectListener handles the other direction.
 */
package com.zalmetia.zllclient.activity.member;

import android.support.v4.view.ViewPager;

class CouponPageChangeListener implements ViewPager.OnPageChangeListener {

    final CouponActivity activity;

    CouponPageChangeListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        activity.tabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int position) {}

}
