/*
 * Pull-to-refresh handler for the record list that restarts paging from the first page.
 */
package com.zalmetia.zllclient.fragment.auction;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RecordRefreshListener implements PtrHandler
{
	final AuctionRecordFragment fragment;
	
	RecordRefreshListener( AuctionRecordFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Checks the record list itself rather than the content view passed in, so a pull starts
		// only when the list is at its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Reset to 0 because loadRecords increments before sending, so the request asks for page 1
		// and the response clears the old records.
		fragment.page = 0;
		fragment.loadRecords();
	}
}
