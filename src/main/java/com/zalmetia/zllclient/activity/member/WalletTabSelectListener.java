/*
 * Tab-to-pager half of the wallet sync: selecting a tab moves viewPager to the same index, and
 * reselecting does nothing.
 */
package com.zalmetia.zllclient.activity.member;

import com.flyco.tablayout.listener.OnTabSelectListener;

class WalletTabSelectListener implements OnTabSelectListener
{
    final WalletAmtActivity activity;

    WalletTabSelectListener(WalletAmtActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position)
    {
        activity.viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position)
    {

    }
}
