/*
 * Lets the bid list be pulled to refresh when its content is at the top, and reloads the member's
 * auctions when a refresh starts.
 */
package com.zalmetia.zllclient.fragment.auction;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class BidRefreshListener implements PtrHandler
{
	final BidAuctionFragment fragment;
	
	BidRefreshListener( BidAuctionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Allows the pull only when the content view cannot scroll further up.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		fragment.loadAuctions();
	}
}
