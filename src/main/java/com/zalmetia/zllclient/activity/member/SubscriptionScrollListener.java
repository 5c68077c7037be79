/*
 * Tracks the last visible row while scrolling and asks for the next page when scrolling stops with
 * that row at the end of the adapter.
 */
package com.zalmetia.zllclient.activity.member;

import android.support.v7.widget.RecyclerView;

/**
 * 滚动监听器
 */
class SubscriptionScrollListener extends RecyclerView.OnScrollListener
{

    final SubscriptionListActivity activity;

    SubscriptionScrollListener(SubscriptionListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        // 加载更多
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                activity.lastVisibleItem + 1 == activity.adapter.getItemCount())
        {
            // Marks load-more so an empty page keeps the empty view hidden; for example with 20
            // items, going idle at lastVisibleItem 19 triggers this.
            activity.isLoadingMore = true;
            activity.loadData();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        activity.lastVisibleItem = activity.layoutManager.findLastVisibleItemPosition();
    }
}
