/*
 * Moves the pager to the tab the user selects.
 */
package com.zalmetia.zllclient.fragment.auction;

import com.flyco.tablayout.listener.OnTabSelectListener;

class TabSelectListener implements OnTabSelectListener
{
	final AuctionFragment fragment;
	
	TabSelectListener( AuctionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onTabSelect(int position) {
		// The page listener then reselects the same tab, which leaves it unchanged.
		fragment.viewPager.setCurrentItem(position);
	}

	@Override
	public void onTabReselect(int position) {
		
	}
}
