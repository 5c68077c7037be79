/*
 * Connects the pull-to-refresh frame to the logistics screen: a pull is allowed only when the
 * default handler finds the content at its top, and each refresh reloads the track through
 * loadLogisticsTrack.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 物流信息刷新监听器
 */
class RefundLogisticsRefreshListener implements PtrHandler
{

    final RefundLogisticsActivity activity;

    RefundLogisticsRefreshListener(RefundLogisticsActivity activity)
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
        activity.loadLogisticsTrack();
    }
}
