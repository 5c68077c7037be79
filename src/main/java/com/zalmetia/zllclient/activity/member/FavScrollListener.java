package com.zalmetia.zllclient.activity.member;

import android.support.v7.widget.RecyclerView;

class FavScrollListener extends RecyclerView.OnScrollListener {

    final FavListActivity activity;

    FavScrollListener(FavListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 停止滚动且最后一项可见时加载下一页
        if (newState == RecyclerView.SCROLL_STATE_IDLE && activity.lastVisibleItem + 1 == activity.adapter.getItemCount()) {
            activity.loading = true;
            activity.loadNextPage();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.lastVisibleItem = activity.layoutManager.findLastVisibleItemPosition();
    }

}
