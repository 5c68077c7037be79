/*
 * Pull-to-refresh handler for WithdrawDetailFragment: a pull is allowed only while the content
 * cannot scroll further up, and a refresh restarts loading from page 0.
 */
package com.zalmetia.zllclient.fragment.member;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class WithdrawDetailRefreshHandler implements PtrHandler {
    final WithdrawDetailFragment fragment;

    WithdrawDetailRefreshHandler(WithdrawDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.canLoadMore = true;
        // Cleared here, whereas a scroll-triggered load sets hideEmptyHint to true.
        fragment.hideEmptyHint = false;
        fragment.page = 0;
        fragment.loadData();
    }
}
