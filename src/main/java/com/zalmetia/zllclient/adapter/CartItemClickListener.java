/*
 * Opens the sale detail for a tapped cart row, passing the row layout, the auction's go id turned
 * into a string and its name. The auction is read from the captured list by index when the tap
 * happens, not when the row was bound.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.zalmetia.zllclient.model.Auction;

import java.util.List;

class CartItemClickListener implements View.OnClickListener {

    final CartSuppAdapter adapter;
    final LinearLayout layout;
    final List auctions;
    final int position;

    CartItemClickListener(CartSuppAdapter adapter, LinearLayout layout, List auctions, int position) {
        this.adapter = adapter;
        this.layout = layout;
        this.auctions = auctions;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.openSaleDetail(layout, ((Auction) auctions.get(position)).getGo_id() + "", ((Auction) auctions.get(position)).getName());
    }
}
