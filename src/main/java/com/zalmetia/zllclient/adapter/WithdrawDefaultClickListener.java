package com.zalmetia.zllclient.adapter;

import android.view.View;

class WithdrawDefaultClickListener implements View.OnClickListener {
    final WithdrawAccountAdapter.WithdrawAccountViewHolder holder;
    final WithdrawAccountAdapter adapter;

    WithdrawDefaultClickListener(WithdrawAccountAdapter.WithdrawAccountViewHolder holder, WithdrawAccountAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * Forwards the set-default click with holder.getAdapterPosition(). It reads the listener at click time and
     * skips the call while it is null.
     */
    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onSetDefaultClick(v, holder.getAdapterPosition());
        }
    }
}
