/*
 * Lets the withdrawal account list refresh by pulling down: the pull is allowed only when the
 * default content check finds the list at its top, and a refresh resets needLoad, isLoading and
 * pageNum before reloading.
 */
package com.zalmetia.zllclient.fragment.member;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class WithdrawAccountPtrHandler implements PtrHandler {

    final WithdrawAccountFragment fragment;

    WithdrawAccountPtrHandler(WithdrawAccountFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.needLoad = true;
        // With isLoading false, an empty first page shows the empty hint.
        fragment.isLoading = false;
        fragment.pageNum = 0;
        fragment.loadData();
    }
}
