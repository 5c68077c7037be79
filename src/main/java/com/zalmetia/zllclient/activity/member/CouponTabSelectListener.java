/*
 * Moves the coupon pager to the tab the user selects. Reselecting the current tab does nothing.
 */
package com.zalmetia.zllclient.activity.member;

class CouponTabSelectListener implements com.flyco.tablayout.listener.OnTabSelectListener {

    final CouponActivity activity;

    CouponTabSelectListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        activity.viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {}

}
