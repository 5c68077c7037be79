/*
 * Sends a click on a hot product row to the adapter's item click listener, passing the row's view
 * and its current adapter position.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;

class HotProductClickListener implements View.OnClickListener {
    final HotProductAdapter adapter;
    final HotProductAdapter.HotProductViewHolder holder;

    HotProductClickListener(HotProductAdapter adapter, HotProductAdapter.HotProductViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Asks the holder for the position on each click instead of keeping one from bind time.
     */
    @Override
    public void onClick(View view) {
        // RecyclerView gives NO_POSITION (-1) while the row is being removed; that value is passed
        // on unchecked.
        int position = holder.getAdapterPosition();
        adapter.clickListener.onItemClick(holder.itemView, position);
    }
}
