/*
 * Wired to the goods-return button of an order row, it calls onRefundGoodsClick with
 * holder.getAdapterPosition(), and only when a listener exists.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;

class OrderRefundGoodsClickListener implements View.OnClickListener {

    final OrderListAdapter.OrderViewHolder holder;
    final OrderListAdapter adapter;

    OrderRefundGoodsClickListener(OrderListAdapter.OrderViewHolder holder,OrderListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onRefundGoodsClick(v, holder.getAdapterPosition());
        }
    }
}
