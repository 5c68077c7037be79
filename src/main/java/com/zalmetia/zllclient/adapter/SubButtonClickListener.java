/*
 * Asks the cart callback to lower one item's quantity, passing that row's CartItemHolder so the
 * callback can reach its number views, plus the auction list and the indexes captured at bind
 * time; limits and updates are left to the callback.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;

import java.util.List;

class SubButtonClickListener implements View.OnClickListener {

    final CartSuppAdapter adapter;
    final CartSuppAdapter.CartItemHolder holder;
    final List auctions;
    final int groupPosition;
    final int childPosition;

    SubButtonClickListener(CartSuppAdapter adapter, CartSuppAdapter.CartItemHolder holder, List auctions, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.holder = holder;
        this.auctions = auctions;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.decreaseBuyNum(holder, auctions, groupPosition, childPosition);
    }
}
