package com.zalmetia.zllclient.adapter;

import android.view.View;

class WithdrawAccountItemClickListener implements View.OnClickListener {
    final WithdrawAccountAdapter.WithdrawAccountViewHolder holder;
    final WithdrawAccountAdapter adapter;

    WithdrawAccountItemClickListener(WithdrawAccountAdapter.WithdrawAccountViewHolder holder, WithdrawAccountAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Forwards the row click with holder.getAdapterPosition(), and skips the call while no listener is set.
        if (holder.listener != null) {
            holder.listener.onItemClick(v, holder.getAdapterPosition());
        }
    }
}
