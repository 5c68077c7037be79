/*
 * Wired to the pay-style button of an order row, it calls onPayStyleClick with
 * holder.getAdapterPosition(), and only when the holder holds a listener.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;

/**
 * Desc: 订单处理
 */
class OrderPayStyleClickListener implements View.OnClickListener {

    final OrderListAdapter.OrderViewHolder holder;
    final OrderListAdapter adapter;

    OrderPayStyleClickListener(OrderListAdapter.OrderViewHolder holder,OrderListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onPayStyleClick(v, holder.getAdapterPosition());
        }
    }
}
