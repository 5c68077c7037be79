package com.zalmetia.zllclient.adapter;

import android.view.View;

/**
 * Attached to the cancel button of each favourite row. It forwards with holder.getAdapterPosition() only when a
 * listener was given.
 */
class FavCancelClickListener implements View.OnClickListener {

    final FavListAdapter.FavViewHolder holder;
    final FavListAdapter adapter;

    FavCancelClickListener(FavListAdapter.FavViewHolder holder,FavListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onCancelClick(v, holder.getAdapterPosition());
        }
    }
}
