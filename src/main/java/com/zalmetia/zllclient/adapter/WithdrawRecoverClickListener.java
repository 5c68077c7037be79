package com.zalmetia.zllclient.adapter;

import android.view.View;

class WithdrawRecoverClickListener implements View.OnClickListener {
    final WithdrawAccountAdapter.WithdrawAccountViewHolder holder;
    final WithdrawAccountAdapter adapter;

    WithdrawRecoverClickListener(WithdrawAccountAdapter.WithdrawAccountViewHolder holder, WithdrawAccountAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            // Forwards the recover click with holder.getAdapterPosition(). It reads the listener at click time and
            // skips the call while it is null.
            holder.listener.onRecoverClick(v, holder.getAdapterPosition());
        }
    }
}
