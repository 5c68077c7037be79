/*
 * Handles the delayed message from the auction screen's worker thread by hiding the loading view.
 */
package com.zalmetia.zllclient.fragment.auction;

import android.os.Handler;
import android.os.Message;

class AuctionHandler extends Handler
{
	final AuctionFragment fragment;
	
	AuctionHandler( AuctionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.hideLoading();
	}

}
