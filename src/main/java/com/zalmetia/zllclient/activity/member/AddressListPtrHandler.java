/*
 * Connects the pull-to-refresh frame of AddressListActivity to its loader. A pull is accepted only
 * when PtrDefaultHandler reports that the content can be pulled down. Starting a refresh reloads
 * the whole address list rather than a page of it.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class AddressListPtrHandler implements PtrHandler {

    final AddressListActivity activity;

    AddressListPtrHandler(AddressListActivity activity) {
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
