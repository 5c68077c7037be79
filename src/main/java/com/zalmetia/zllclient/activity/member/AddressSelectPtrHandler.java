/*
 * Connects the pull-to-refresh frame of AddressSelectActivity to its loader. A pull is accepted
 * only when PtrDefaultHandler reports that the content can be pulled down. Starting a refresh
 * reloads the whole address list.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class AddressSelectPtrHandler implements PtrHandler {

    final AddressSelectActivity activity;

    AddressSelectPtrHandler(AddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadAddressList();
    }

}
