/*
 * Pull-to-refresh callbacks for the room page. A pull is allowed only when the library's default
 * check finds the content can be pulled down. A started refresh posts AuctionSpecialDelayedRefresh
 * on the activity handler, which calls loadProducts 500 ms later.
 */
package com.zalmetia.zllclient.activity.auction;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 拍品专场页面 的 下拉刷新监听处理 类
 */

class AuctionSpecialPtrHandler implements PtrHandler {

    final AuctionSpecialActivity activity;

    AuctionSpecialPtrHandler(AuctionSpecialActivity context) {
        this.activity = context;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // 延时
        activity.handler.postDelayed(new AuctionSpecialDelayedRefresh(this), 500);
    }

};
