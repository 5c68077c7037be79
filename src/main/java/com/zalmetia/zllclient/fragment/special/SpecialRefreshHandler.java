/*
 * Pull-to-refresh handler for SpecialFragment: a pull starts only when the list cannot scroll
 * further up, and a refresh calls loadData, whose reply listener ends it with refreshComplete.
 */
package com.zalmetia.zllclient.fragment.special;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class SpecialRefreshHandler implements PtrHandler {
    final SpecialFragment fragment;

    SpecialRefreshHandler(SpecialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadData();
    }
}
