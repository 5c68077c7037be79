/*
 * Wired to the pay button of an order row, it calls onPayClick with holder.getAdapterPosition(),
 * and only when the holder was created with a listener.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;

/**
 * Desc: 订单处理
 */
class OrderPayClickListener implements View.OnClickListener {

    final OrderListAdapter.OrderViewHolder holder;
    final OrderListAdapter adapter;

    OrderPayClickListener(OrderListAdapter.OrderViewHolder holder,OrderListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onPayClick(v, holder.getAdapterPosition());
        }
    }
}
