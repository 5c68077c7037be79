/*
 * Passes a tap on the close-refund button of an order row to the holder's listener, together with
 * the tapped view and the row's position at that moment.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;

class OrderCloseRefundClickListener implements View.OnClickListener {
    final OrderListAdapter.OrderViewHolder holder;
    final OrderListAdapter adapter;

    OrderCloseRefundClickListener(OrderListAdapter.OrderViewHolder holder, OrderListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * Forwards the click with holder.getAdapterPosition() to the holder's listener as an eighth-button click, and
     * does nothing while no listener is set.
     */
    @Override
    public void onClick(View v) {
        // Checked per click, so clicks made before a listener is set are dropped.
        if (holder.listener != null) {
            holder.listener.onCloseRefundClick(v, holder.getAdapterPosition());
        }
    }
}
