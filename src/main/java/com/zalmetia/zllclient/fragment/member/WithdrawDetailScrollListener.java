/*
 * Drives load-more for WithdrawDetailFragment's list: onScrolled stores the last visible position
 * in the fragment after every scroll, and onScrollStateChanged compares that position with the
 * item count when scrolling stops.
 */
package com.zalmetia.zllclient.fragment.member;

import android.support.v7.widget.RecyclerView;

class WithdrawDetailScrollListener extends RecyclerView.OnScrollListener {
    final WithdrawDetailFragment fragment;

    WithdrawDetailScrollListener(WithdrawDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The next page loads only when scrolling stops on the final item, e.g. lastVisibleItem 19
        // with adapter.getItemCount() returning 20.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.lastVisibleItem + 1 == fragment.adapter.getItemCount()) {
            fragment.hideEmptyHint = true;
            fragment.loadData();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // findLastVisibleItemPosition gives -1 when nothing is laid out, so an empty adapter
        // (count 0) also passes the idle check and loads.
        fragment.lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
