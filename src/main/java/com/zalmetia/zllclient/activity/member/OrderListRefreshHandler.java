/*
 * Pull-to-refresh hook for OrderListActivity, allowing a pull only when the list is at its top.
 * Starting one resets paging (page 0, loading false, canLoad true), so OrderListCallback treats
 * the next load as a first page and replaces the list.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 当前页面订单页面的ptr刷新
 */
class OrderListRefreshHandler implements PtrHandler {

    private final OrderListActivity activity;

    OrderListRefreshHandler(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.canLoad = true;
        activity.loading = false;
        activity.page = 0;
        activity.loadOrders();
    }
}
