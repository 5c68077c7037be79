/*
 * Keeps the wallet tab strip in step with the pager: selecting a page sets the tab at the same
 * index, and scroll offsets and state changes are ignored.
 */
package com.zalmetia.zllclient.activity.member;

import android.support.v4.view.ViewPager;

class WalletPageChangeListener implements ViewPager.OnPageChangeListener
{
    final WalletAmtActivity activity;

    WalletPageChangeListener(WalletAmtActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        activity.tabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
