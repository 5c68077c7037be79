/*
 * Opens the auction detail for the tapped name, passing the auction's id and name. The Auction is
 * fetched from the captured list by position when the tap happens, so the list must still hold it
 * at that index.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;

import com.zalmetia.zllclient.model.Auction;

import java.util.List;

class AuctionNameClickListener implements View.OnClickListener {
    final BidListAdapter adapter;
    final List auctions;
    final int position;


    AuctionNameClickListener(BidListAdapter adapter, List auctions, int position) {
        this.adapter = adapter;
        this.auctions = auctions;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.openAuctionDetail(((Auction) auctions.get(position)).getAu_id(), ((Auction) auctions.get(position)).getName());
    }
}
