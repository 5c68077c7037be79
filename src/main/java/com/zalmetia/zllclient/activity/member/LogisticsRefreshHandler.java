/*
 * Pull-to-refresh hook for LogisticsActivity. The library's default check allows a pull only when
 * the content is at its top, and starting a refresh reloads the list; LogisticsListCallback later
 * calls refreshComplete.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新 ptr
 * 当前页面物流页面
 */
class LogisticsRefreshHandler implements PtrHandler {

    final LogisticsActivity activity;

    LogisticsRefreshHandler(LogisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // No paging state is reset, since each reply replaces the whole list.
        activity.loadLogistics();
    }
}
