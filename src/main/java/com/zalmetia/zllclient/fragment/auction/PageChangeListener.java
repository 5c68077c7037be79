/*
 * Keeps the tab bar in step with the pager by selecting the tab for whichever page becomes
 * current.
 */
package com.zalmetia.zllclient.fragment.auction;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final AuctionFragment fragment;
	
	PageChangeListener( AuctionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Pairs with the tab listener, which does the reverse, so swiping and tapping stay in
		// sync.
		fragment.tabLayout.setCurrentTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
