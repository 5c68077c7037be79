/*
 * ButterKnife binder for AuctionRecordActivity. bind uses finder to look up listView, tvTips and
 * loadingBar in source, failing with the quoted field description when a view is missing, and
 * casts each view into its matching field. unbind sets the same three fields back to null so the
 * activity no longer holds those views.
 */
package com.zalmetia.zllclient.activity.auction;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetia.zllclient.R;

public class AuctionRecordActivity$$ViewBinder<T extends com.zalmetia.zllclient.activity.auction.AuctionRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tipsTextView'");
    target.tipsTextView = finder.castView(view, R.id.tvTips, "field 'tipsTextView'");
    view = finder.findRequiredView(source, R.id.loadingBar, "field 'loadingBar'");
    target.loadingBar = finder.castView(view, R.id.loadingBar, "field 'loadingBar'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.tipsTextView = null;
    target.loadingBar = null;
  }
}
