/*
 * Forwards a tap on the payment-info button of an order row to the holder's listener, along with
 * the tapped view and the row's adapter position as it stands when the tap occurs.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;

/**
 * Click handler for the third button of a listing row; it holds its holder and adapter for its
 * whole life.
 */
class OrderPayInfoClickListener implements View.OnClickListener {
    final OrderListAdapter.OrderViewHolder holder;
    final OrderListAdapter adapter;

    OrderPayInfoClickListener(OrderListAdapter.OrderViewHolder holder, OrderListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * Forwards the click with holder.getAdapterPosition() to the holder's listener as a third-button click, and
     * does nothing while no listener is set.
     */
    @Override
    public void onClick(View v) {
        // Looked up per click; while it is still null the tap is ignored and produces no report.
        if (holder.listener != null) {
            holder.listener.onPayInfoClick(v, holder.getAdapterPosition());
        }
    }
}
