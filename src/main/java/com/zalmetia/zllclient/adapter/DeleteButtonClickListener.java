/*
 * Asks the cart callback to remove one item row, identified by the supplier's auction list plus
 * the group and item indexes captured when the row was bound; removal and refresh are left to the
 * callback.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;

import java.util.List;

class DeleteButtonClickListener implements View.OnClickListener {

    final CartSuppAdapter adapter;
    final List auctions;
    final int groupPosition;
    final int childPosition;

    DeleteButtonClickListener(CartSuppAdapter adapter, List auctions, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.auctions = auctions;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.removeAuctionRow(auctions, groupPosition, childPosition);
    }
}
