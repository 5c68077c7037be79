/*
 * Starts pull-to-refresh from code; the layout then calls OrderListRefreshHandler.onRefreshBegin,
 * which loads the first page.
 */
package com.zalmetia.zllclient.activity.member;

class OrderListRefreshRunnable implements Runnable {

    private final OrderListActivity activity;

    OrderListRefreshRunnable(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
