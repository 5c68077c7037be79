/*
 * Lets the account detail list refresh by pulling down: the pull is allowed only when the default
 * content check finds the list at its top, and a refresh resets the fragment's paging state before
 * reloading.
 */
package com.zalmetia.zllclient.fragment.member;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class AccountDetailPtrHandler  implements PtrHandler {

    final AccountDetailFragment fragment;

    AccountDetailPtrHandler(AccountDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.needLoad = true;
        // isLoading false makes an empty reply show the empty hint, which a scroll-triggered load
        // keeps hidden.
        fragment.isLoading = false;
        fragment.pageNum = 0;
        fragment.loadData();
    }
}
