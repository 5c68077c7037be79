/*
 * Wired to the close-order button of each order row, it calls onOrderCloseClick with
 * holder.getAdapterPosition(), and only when the holder was created with a listener.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;

/**
 * Desc: 订单处理
 */
class OrderCloseClickListener implements View.OnClickListener {

    final OrderListAdapter.OrderViewHolder holder;
    final OrderListAdapter adapter;

    OrderCloseClickListener(OrderListAdapter.OrderViewHolder holder,OrderListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onOrderCloseClick(v, holder.getAdapterPosition());
        }
    }
}
