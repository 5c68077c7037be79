/*
 * Forwards a click on a search history row to the adapter's SearchItemClickListener, passing the
 * row view and the holder's adapter position read at the moment of the click.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;

class SearchHistoryClickListener implements View.OnClickListener {
  final SearchHistoryAdapter.SearchHistoryViewHolder holder;
  final SearchHistoryAdapter adapter;

  SearchHistoryClickListener(SearchHistoryAdapter adapter, SearchHistoryAdapter.SearchHistoryViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the item is gone or a layout is
    // pending, and that value is passed on as it is.
    int pos = holder.getAdapterPosition();
    adapter.listener.onItemClick(holder.itemView, pos);
  }
}
