/*
 * Relays a tap on the logistics button of an order row to the holder's listener, which gets the
 * tapped view and the row's current adapter position.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;

class OrderCheckLogisticsClickListener implements View.OnClickListener {
    final OrderListAdapter.OrderViewHolder holder;
    final OrderListAdapter adapter;

    OrderCheckLogisticsClickListener(OrderListAdapter.OrderViewHolder holder, OrderListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * Forwards the click with holder.getAdapterPosition() to the holder's listener as a seventh-button click, and
     * does nothing while no listener is set.
     */
    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still receives clicks.
        if (holder.listener != null) {
            holder.listener.onCheckLogisticsClick(v, holder.getAdapterPosition());
        }
    }
}
