/*
 * Opens the detail screen for the tapped auction record, passing its auction id and name.
 */
package com.zalmetia.zllclient.fragment.auction;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalmetia.zllclient.activity.auction.AuctionDetailActivity;
import com.zalmetia.zllclient.model.ProductItem;

class RecordItemClickListener implements AdapterView.OnItemClickListener
{
	final AuctionRecordFragment fragment;
	
	RecordItemClickListener( AuctionRecordFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Launches with the host context and starts from the fragment.
		Intent intent = new Intent(fragment.hostContext, AuctionDetailActivity.class);
		ProductItem productItem = new ProductItem();
		// position is used directly as the index into records, so any header view added to the
		// list would shift every tap by one.
		productItem.setId(fragment.records.get(position).getAu_id());
		productItem.setTitle(fragment.records.get(position).getName());
		intent.putExtra("item", productItem);
		fragment.startActivity(intent);
	}
}
