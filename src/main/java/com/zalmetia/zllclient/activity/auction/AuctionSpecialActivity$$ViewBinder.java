/*
 * ButterKnife binder for AuctionSpecialActivity. It fills ptrFrameLayout and mGridView from
 * required views and fails with the quoted field name if either view is absent. unbind clears both
 * fields again.
 */
package com.zalmetia.zllclient.activity.auction;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetia.zllclient.R;

public class AuctionSpecialActivity$$ViewBinder<T extends com.zalmetia.zllclient.activity.auction.AuctionSpecialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridView, "field 'mGridView'");
  }

  @Override
  public void unbind(T target) {
    target.ptrFrameLayout = null;
    target.mGridView = null;
  }
}
