/*
 * Pull-to-refresh handler for the sale special: a refresh is allowed only when the library's
 * default check finds the content can be pulled down, and a refresh that begins reloads the
 * products after 500 ms.
 */
package com.zalmetia.zllclient.activity.sale;

import android.os.Handler;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class SpecialPtrHandler implements PtrHandler {
  final SaleSpecialActivity activity;

  SpecialPtrHandler(SaleSpecialActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    // new Handler() binds to the calling thread's looper; the response listener later calls
    // refreshComplete to close the header.
    new Handler().postDelayed(new RefreshDelayTask(this), 500);
  }
}
