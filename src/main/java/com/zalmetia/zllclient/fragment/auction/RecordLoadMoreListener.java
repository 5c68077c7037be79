/*
 * Loads the next page of records when the list reaches its end; loadRecords increments the page
 * before sending.
 */
package com.zalmetia.zllclient.fragment.auction;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class RecordLoadMoreListener implements LoadMoreHandler
{
	final AuctionRecordFragment fragment;
	
	RecordLoadMoreListener( AuctionRecordFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(LoadMoreContainer container) {
		fragment.loadRecords();
	}
}
