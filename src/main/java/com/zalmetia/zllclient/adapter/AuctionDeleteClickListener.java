/*
 * Turns a tap on one auction row of the bid list into a delete request sent to the adapter's
 * listener, carrying the row's group and child positions together with that auction's id.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;

import com.zalmetia.zllclient.model.Auction;

import java.util.List;

class AuctionDeleteClickListener implements View.OnClickListener {
    final BidListAdapter adapter;
    final int groupPosition, childPosition;
    /**
     * Raw list; the element at childPosition is cast to Auction on click, so any other type raises
     * ClassCastException.
     */
    final List auctions;


    AuctionDeleteClickListener(BidListAdapter adapter, int groupPosition, int childPosition, List auctions) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.auctions = auctions;
    }

    /**
     * The auction is read when the click happens, so the list must still hold an element at
     * childPosition.
     */
    @Override
    public void onClick(View view) {
        adapter.listener.requestDeleteAuction(groupPosition, childPosition, ((Auction) auctions.get(childPosition)).getId());
    }
}
