/*
 * Runs on a worker thread and asks the auction screen's handler to hide the loading view two
 * seconds later.
 */
package com.zalmetia.zllclient.fragment.auction;

class DelayedRefreshTask implements Runnable
{
	final AuctionFragment fragment;
	
	DelayedRefreshTask( AuctionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Message code 1 is the one onDestroyViewLazy removes, so a destroyed view never gets it.
		fragment.handler.sendEmptyMessageDelayed(1, 2000);
	}
}
