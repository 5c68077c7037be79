/*
 * Lets the coupon list refresh by pulling down: the pull is allowed only when the default content
 * check finds the list at its top, and a refresh resets the paging fields before reloading.
 */
package com.zalmetia.zllclient.fragment.member;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CouponPtrHandler implements PtrHandler {

    final CouponFragment fragment;

    CouponPtrHandler(CouponFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.needLoad = true;
        fragment.pageNum = 0;
        // With isLoading false, an empty reply shows the empty hint instead of keeping it hidden.
        fragment.isLoading = false;
        fragment.loadData();
    }
}
