/*
 * Loads more coupons when the list settles at its end. onScrolled records the last visible
 * position, and the idle-state check compares it with the adapter's item count.
 */
package com.zalmetia.zllclient.fragment.member;

import android.support.v7.widget.RecyclerView;

class CouponScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener {

    final CouponFragment fragment;

    CouponScrollListener(CouponFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // 判断是否滚动到底部
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.lastVisibleItem + 1 == fragment.adapter.getItemCount()) {
            // 加载更多数据
            fragment.isLoading = true;
            // isLoading is set first so an empty next page leaves the empty hint hidden; for
            // example, 10 items end at position 9.
            fragment.loadData();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
