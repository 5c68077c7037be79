/*
 * Forwards a click on a SpecialRecyclerAdapter row to that adapter's listener with the row view
 * and the position read from the holder at click time; the listener must be set before a click
 * arrives.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;

class HolderClickListener implements View.OnClickListener {
    final SpecialRecyclerAdapter owner;
    final SpecialRecyclerAdapter.SpecialItemViewHolder holder;

    HolderClickListener(SpecialRecyclerAdapter owner, SpecialRecyclerAdapter.SpecialItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        owner.listener.onItemClick(holder.itemView, position);
    }
}
