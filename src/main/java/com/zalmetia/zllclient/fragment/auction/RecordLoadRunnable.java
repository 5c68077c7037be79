/*
 * Posted with a half-second delay at setup to load the first page of records.
 */
package com.zalmetia.zllclient.fragment.auction;

class RecordLoadRunnable implements Runnable
{
	final AuctionRecordFragment fragment;
	
	RecordLoadRunnable( AuctionRecordFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadRecords();
	}
}
