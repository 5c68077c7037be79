package com.zalmetia.zllclient.adapter;

import android.view.View;

class WithdrawDeleteClickListener implements View.OnClickListener {
    final WithdrawAccountAdapter.WithdrawAccountViewHolder holder;
    final WithdrawAccountAdapter adapter;

    WithdrawDeleteClickListener(WithdrawAccountAdapter.WithdrawAccountViewHolder holder, WithdrawAccountAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * Forwards the delete click with holder.getAdapterPosition(). It reads the listener at click time and skips the
     * call while it is null.
     */
    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onDeleteClick(v, holder.getAdapterPosition());
        }
    }
}
