package com.zalmetia.zllclient.activity.member;

/**
 * Keeps viewPager on the same index as the selected tab.
 */
class CouponTabSelectListener implements com.flyco.tablayout.a.b_2 {

    final CouponActivity activity;

    CouponTabSelectListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        activity.viewPager.setCurrentItem(position);
    }

    @Override
    public void b(int position) {}

}
