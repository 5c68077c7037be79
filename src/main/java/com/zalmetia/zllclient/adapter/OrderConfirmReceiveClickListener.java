/*
 * Wired to the confirm-receipt button of an order row, it calls onConfirmReceiveClick with
 * holder.getAdapterPosition(), and only when the holder holds a listener.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;

class OrderConfirmReceiveClickListener implements View.OnClickListener {

    final OrderListAdapter.OrderViewHolder holder;
    final OrderListAdapter adapter;

    OrderConfirmReceiveClickListener(OrderListAdapter.OrderViewHolder holder,OrderListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onConfirmReceiveClick(v, holder.getAdapterPosition());
        }
    }
}
