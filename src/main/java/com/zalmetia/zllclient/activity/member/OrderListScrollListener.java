/*
 * Endless-scroll trigger for OrderListActivity. onScrolled keeps lastVisibleItem current. When
 * scrolling stops with the last adapter item visible, it marks the load as loading more and calls
 * loadOrders.
 */
package com.zalmetia.zllclient.activity.member;

import android.support.v7.widget.RecyclerView;

/**
 * 当前页面订单的活动的滚动事件
 */
class OrderListScrollListener extends RecyclerView.OnScrollListener {

    final OrderListActivity activity;

    OrderListScrollListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // With 20 items, stopping with item 19 visible gives 19 + 1 == 20 and triggers a load.
        // canLoad is not checked here.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && (activity.lastVisibleItem + 1) == activity.adapter.getItemCount()) {
            // 还原标识
            activity.loading = true;
            // 加载数据
            activity.loadOrders();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.lastVisibleItem = activity.layoutManager.findLastVisibleItemPosition();
    }
}
