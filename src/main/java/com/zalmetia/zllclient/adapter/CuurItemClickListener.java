package com.zalmetia.zllclient.adapter;

import android.view.View;

/**
 * Forwards a points row click to the holder's listener with holder.getAdapterPosition(). With no listener, the
 * click does nothing.
 */
class CuurItemClickListener implements View.OnClickListener {

    final CuurListAdapter.CuurViewHolder holder;
    final CuurListAdapter adapter;

    CuurItemClickListener(CuurListAdapter.CuurViewHolder holder,CuurListAdapter adapter) {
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
