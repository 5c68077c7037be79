/*
 * Lets the points list be pulled to refresh only when PtrDefaultHandler reports that its content
 * can be pulled down. A refresh resets the paging state so that loading starts again from the
 * first page.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CuurIntPtrHandler implements PtrHandler {

    final CuurIntListActivity activity;

    CuurIntPtrHandler(CuurIntListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // 下拉刷新时从头重新加载
        activity.loading = false;
        // An earlier empty reply sets hasMore to false, so it is set back here before the list
        // starts over.
        activity.hasMore = true;
        activity.pageIndex = 0;
        // With pageIndex 0 the reply replaces the list. loading false lets an empty reply
        // show emptyView.
        activity.loadNextPage();
    }

}
