/*
 * Drives pull-to-refresh. A pull is allowed only when the library's default check finds the list
 * content can be pulled down. Starting a refresh calls HomeFragment.loadData, whose response
 * listener later ends the refresh.
 */
package com.zalmetia.zllclient.fragment.home;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullRefreshHandler implements PtrHandler {
  final HomeFragment fragment;

  PullRefreshHandler(HomeFragment fragment) {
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
