package com.zalmetia.zllclient.activity.member;

/**
 * Wraps one call on refreshLayout so it can be posted and run later.
 */
class FavRefreshTask implements Runnable {

    final FavListActivity activity;

    FavRefreshTask(FavListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }

}
