/*
 * Allows a pull only when the content is at its top, and on refresh resets paging (page 0, hasMore
 * true, isLoadingMore false) before loadData, so the list reply treats it as a fresh load and may
 * show the empty view.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 刷新数据接口
 */
class SubscriptionRefreshListener implements PtrHandler
{

    final SubscriptionListActivity activity;

    SubscriptionRefreshListener(SubscriptionListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
    {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame)
    {
        activity.hasMore = true;
        activity.isLoadingMore = false;
        activity.page = 0;

        activity.loadData();
    }
}
