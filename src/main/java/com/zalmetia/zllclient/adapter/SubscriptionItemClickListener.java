package com.zalmetia.zllclient.adapter;

import android.view.View;

class SubscriptionItemClickListener implements View.OnClickListener {
    final SubscriptionAdapter.SubscriptionViewHolder holder;
    final SubscriptionAdapter adapter;

    SubscriptionItemClickListener(SubscriptionAdapter.SubscriptionViewHolder holder, SubscriptionAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * Forwards the row click with holder.getAdapterPosition(). It reads the listener at click time and skips the
     * call while it is null.
     */
    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onItemClick(v, holder.getAdapterPosition());
        }
    }
}
