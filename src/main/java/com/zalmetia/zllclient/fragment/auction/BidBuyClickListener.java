/*
 * Submits the order for the checked auctions when the buy button is clicked.
 */
package com.zalmetia.zllclient.fragment.auction;

import android.view.View;

class BidBuyClickListener implements View.OnClickListener
{
	final BidAuctionFragment fragment;
	
	BidBuyClickListener( BidAuctionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.submitOrder();
	}
}
