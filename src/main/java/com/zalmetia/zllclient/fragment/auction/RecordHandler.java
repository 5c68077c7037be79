/*
 * Hides the record page's loading view when a record response, or its failure, sends message 1.
 */
package com.zalmetia.zllclient.fragment.auction;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler
{
	final AuctionRecordFragment fragment;
	
	RecordHandler(AuctionRecordFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		fragment.hideLoading();
	}
}
