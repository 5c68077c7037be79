package com.zalmetia.zllclient.adapter;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

class AddButtonClickListener implements View.OnClickListener {

    final CartSuppAdapter adapter;
    final LinearLayout layout;
    final List auctions;
    final int groupPosition;
    final int childPosition;

    AddButtonClickListener(CartSuppAdapter adapter, LinearLayout layout, List auctions, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.layout = layout;
        this.auctions = auctions;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    /**
     * Passes the whole row layout rather than a CartItemHolder, unlike the subtract button. All
     * handling is left to increaseBuyNum.
     */
    @Override
    public void onClick(View view) {
        adapter.callback.increaseBuyNum(layout, auctions, groupPosition, childPosition);
    }
}
