/*
 * Forwards a click on an account detail row to the holder's OnAccountItemClickListener, when one
 * is set, passing the clicked view and the holder's current adapter position.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;

class AccountDetailClickListener implements View.OnClickListener {
    final AccountDetailAdapter.AccountDetailViewHolder holder;
    final AccountDetailAdapter adapter;

    AccountDetailClickListener(AccountDetailAdapter.AccountDetailViewHolder holder, AccountDetailAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onItemClick(v, holder.getAdapterPosition());
        }
    }
}
