/*
 * Connects the detail screen's views to the fields of an AuctionDetailActivity and sends nine of
 * its clicks to that activity's onClick. bind finds each id in source through the ButterKnife
 * Finder, casts the view to the field's declared type and stores it on target. Nine ids also get a
 * DebouncingOnClickListener: two of them (remindLayout and btnSubscribe) are fields too, and seven
 * (ibBack, ibShare, backBtn, shareBtn, recordLayout, kefuLayout, bidLayout) are bound only for
 * clicks. unbind nulls every field that bind set. The activity must be bound before any of its
 * code reads these fields.
 */
package com.zalmetia.zllclient.activity.auction;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetia.zllclient.R;

/**
 * The bound T may be AuctionDetailActivity or a subclass. Fields are assigned directly, so each
 * bound field in the activity must be visible to this package, not private.
 */
public class AuctionDetailActivity$$ViewBinder<T extends AuctionDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and castView throws when the view's
   * class does not fit the field. Either way the quoted description names the field or method in
   * the error, so a layout edit that drops or retypes a view fails at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, since each view is stored on target as soon
    // as it is found.
    View view;
    // Each field takes two steps: find the view by id, then cast it and assign it, with the same
    // id and description passed both times.
    view = finder.findRequiredView(source, R.id.slideLayout, "field 'slideLayout'");
    // The cast target is inferred from the field's type, here BottomSlideLayout, so changing a
    // field's type in the activity changes what this cast checks.
    target.slideLayout = finder.castView(view, R.id.slideLayout, "field 'slideLayout'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.titleBarTransparent, "field 'titleBarTransparent'");
    target.titleBarTransparent = finder.castView(view, R.id.titleBarTransparent, "field 'titleBarTransparent'");
    view = finder.findRequiredView(source, R.id.dragLayout, "field 'dragLayout'");
    target.dragLayout = finder.castView(view, R.id.dragLayout, "field 'dragLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.bannerLayout, "field 'bannerLayout'");
    target.bannerLayout = finder.castView(view, R.id.bannerLayout, "field 'bannerLayout'");
    // The field name need not match the id: imgBanner is stored as mImgBanner, and the description
    // carries the field name so errors point at the Java field.
    view = finder.findRequiredView(source, R.id.imgBanner, "field 'mImgBanner'");
    target.mImgBanner = finder.castView(view, R.id.imgBanner, "field 'mImgBanner'");
    view = finder.findRequiredView(source, R.id.auctionDetailView, "field 'auctionDetailView'");
    target.auctionDetailView = finder.castView(view, R.id.auctionDetailView, "field 'auctionDetailView'");
    view = finder.findRequiredView(source, R.id.promiseView, "field 'promiseView'");
    target.promiseView = finder.castView(view, R.id.promiseView, "field 'promiseView'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    // Likewise tvTitle fills titleTextView.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.tvTitle, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tvProvider, "field 'tvProvider'");
    target.tvProvider = finder.castView(view, R.id.tvProvider, "field 'tvProvider'");
    view = finder.findRequiredView(source, R.id.tvSpecial, "field 'tvSpecial'");
    target.tvSpecial = finder.castView(view, R.id.tvSpecial, "field 'tvSpecial'");
    view = finder.findRequiredView(source, R.id.tvSpecialCount, "field 'tvSpecialCount'");
    target.tvSpecialCount = finder.castView(view, R.id.tvSpecialCount, "field 'tvSpecialCount'");
    view = finder.findRequiredView(source, R.id.tvProductCount, "field 'tvProductCount'");
    target.tvProductCount = finder.castView(view, R.id.tvProductCount, "field 'tvProductCount'");
    view = finder.findRequiredView(source, R.id.tvHitsCount, "field 'tvHitsCount'");
    target.tvHitsCount = finder.castView(view, R.id.tvHitsCount, "field 'tvHitsCount'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    // The id tvNumber fills the field tvBidCount, so searching the layout for tvBidCount finds
    // nothing.
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvBidCount'");
    target.tvBidCount = finder.castView(view, R.id.tvNumber, "field 'tvBidCount'");
    view = finder.findRequiredView(source, R.id.tvTimeSpan, "field 'tvTimeSpan'");
    target.tvTimeSpan = finder.castView(view, R.id.tvTimeSpan, "field 'tvTimeSpan'");
    view = finder.findRequiredView(source, R.id.countDownView, "field 'countDownView'");
    target.countDownView = finder.castView(view, R.id.countDownView, "field 'countDownView'");
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tvTips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.tipsLayout, "field 'tipsLayout'");
    target.tipsLayout = finder.castView(view, R.id.tipsLayout, "field 'tipsLayout'");
    view = finder.findRequiredView(source, R.id.timeLayout, "field 'timeLayout'");
    target.timeLayout = finder.castView(view, R.id.timeLayout, "field 'timeLayout'");
    view = finder.findRequiredView(source, R.id.ivRemind, "field 'ivRemind'");
    target.ivRemind = finder.castView(view, R.id.ivRemind, "field 'ivRemind'");
    view = finder.findRequiredView(source, R.id.tvRemind, "field 'tvRemind'");
    target.tvRemind = finder.castView(view, R.id.tvRemind, "field 'tvRemind'");
    // This description names both a field and a method, because remindLayout is stored and also
    // wired to onClick.
    view = finder.findRequiredView(source, R.id.remindLayout, "field 'remindLayout' and method 'onClick'");
    target.remindLayout = finder.castView(view, R.id.remindLayout, "field 'remindLayout'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending. Its enabled flag is shared by every instance, so a quick double tap on any two of
    // these nine views triggers one onClick, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The clicked view is passed through unchanged so onClick can switch on its id.
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // btnSubscribe, like remindLayout, is both stored and wired to onClick.
    view = finder.findRequiredView(source, R.id.btnSubscribe, "field 'btnSubscribe' and method 'onClick'");
    target.btnSubscribe = finder.castView(view, R.id.btnSubscribe, "field 'btnSubscribe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvStartPrice, "field 'tvStartPrice'");
    target.tvStartPrice = finder.castView(view, R.id.tvStartPrice, "field 'tvStartPrice'");
    view = finder.findRequiredView(source, R.id.tvHitCount, "field 'tvHitCount'");
    target.tvHitCount = finder.castView(view, R.id.tvHitCount, "field 'tvHitCount'");
    view = finder.findRequiredView(source, R.id.tvIncreateRate, "field 'tvIncreateRate'");
    target.tvIncreateRate = finder.castView(view, R.id.tvIncreateRate, "field 'tvIncreateRate'");
    view = finder.findRequiredView(source, R.id.tvDelay, "field 'tvDelay'");
    target.tvDelay = finder.castView(view, R.id.tvDelay, "field 'tvDelay'");
    view = finder.findRequiredView(source, R.id.tvMargain, "field 'tvMargain'");
    target.tvMargain = finder.castView(view, R.id.tvMargain, "field 'tvMargain'");
    view = finder.findRequiredView(source, R.id.tvKeep, "field 'tvKeep'");
    target.tvKeep = finder.castView(view, R.id.tvKeep, "field 'tvKeep'");
    view = finder.findRequiredView(source, R.id.tvRecord, "field 'tvRecord'");
    target.tvRecord = finder.castView(view, R.id.tvRecord, "field 'tvRecord'");
    view = finder.findRequiredView(source, R.id.recordTipsLayout, "field 'recordTipsLayout'");
    target.recordTipsLayout = finder.castView(view, R.id.recordTipsLayout, "field 'recordTipsLayout'");
    view = finder.findRequiredView(source, R.id.tvMobile1, "field 'tvMobile1'");
    target.tvMobile1 = finder.castView(view, R.id.tvMobile1, "field 'tvMobile1'");
    view = finder.findRequiredView(source, R.id.tvPrice1, "field 'tvPrice1'");
    target.tvPrice1 = finder.castView(view, R.id.tvPrice1, "field 'tvPrice1'");
    view = finder.findRequiredView(source, R.id.record1Layout, "field 'record1Layout'");
    target.record1Layout = finder.castView(view, R.id.record1Layout, "field 'record1Layout'");
    view = finder.findRequiredView(source, R.id.tvMobile2, "field 'tvMobile2'");
    target.tvMobile2 = finder.castView(view, R.id.tvMobile2, "field 'tvMobile2'");
    view = finder.findRequiredView(source, R.id.tvPrice2, "field 'tvPrice2'");
    target.tvPrice2 = finder.castView(view, R.id.tvPrice2, "field 'tvPrice2'");
    view = finder.findRequiredView(source, R.id.record2Layout, "field 'record2Layout'");
    target.record2Layout = finder.castView(view, R.id.record2Layout, "field 'record2Layout'");
    view = finder.findRequiredView(source, R.id.tvMobile3, "field 'tvMobile3'");
    target.tvMobile3 = finder.castView(view, R.id.tvMobile3, "field 'tvMobile3'");
    view = finder.findRequiredView(source, R.id.tvPrice3, "field 'tvPrice3'");
    target.tvPrice3 = finder.castView(view, R.id.tvPrice3, "field 'tvPrice3'");
    view = finder.findRequiredView(source, R.id.record3Layout, "field 'record3Layout'");
    target.record3Layout = finder.castView(view, R.id.record3Layout, "field 'record3Layout'");
    view = finder.findRequiredView(source, R.id.tvBidTitle, "field 'bidTitleTextView'");
    target.bidTitleTextView = finder.castView(view, R.id.tvBidTitle, "field 'bidTitleTextView'");
    view = finder.findRequiredView(source, R.id.tvBidSubTitle, "field 'bidSubTitleTextView'");
    target.bidSubTitleTextView = finder.castView(view, R.id.tvBidSubTitle, "field 'bidSubTitleTextView'");
    // ibBack has no field; only its click is bound, so the activity never holds a reference to it.
    view = finder.findRequiredView(source, R.id.ibBack, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // ibShare is also bound only for its click.
    view = finder.findRequiredView(source, R.id.ibShare, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // backBtn and ibBack lead to the same branch in onClick, as do shareBtn and ibShare.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shareBtn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // recordLayout, kefuLayout and bidLayout are click-only as well, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.recordLayout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.kefuLayout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The bid panel inflated by the activity has its own bidLayout. This lookup searches only
    // source, and the activity finds the panel's copy itself through ViewUtils.
    view = finder.findRequiredView(source, R.id.bidLayout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Every field assigned in bind is nulled here, in the same order. The click listeners stay set
   * on the views, but after unbind any activity code that reads these fields, for example a
   * message posted earlier, sees null.
   */
  @Override public void unbind(T target) {
    target.slideLayout = null;
    target.titleBar = null;
    target.titleBarTransparent = null;
    target.dragLayout = null;
    target.scrollView = null;
    target.bannerLayout = null;
    target.mImgBanner = null;
    target.auctionDetailView = null;
    target.promiseView = null;
    target.gridView = null;
    target.titleTextView = null;
    target.ivAvatar = null;
    target.tvProvider = null;
    target.tvSpecial = null;
    target.tvSpecialCount = null;
    target.tvProductCount = null;
    target.tvHitsCount = null;
    target.tvPrice = null;
    target.tvBidCount = null;
    target.tvTimeSpan = null;
    target.countDownView = null;
    target.tvTips = null;
    target.tipsLayout = null;
    target.timeLayout = null;
    target.ivRemind = null;
    target.tvRemind = null;
    // remindLayout and btnSubscribe are the only clickable views with fields, so they are the only
    // listener-bearing views cleared here.
    target.remindLayout = null;
    target.btnSubscribe = null;
    target.tvStartPrice = null;
    target.tvHitCount = null;
    target.tvIncreateRate = null;
    target.tvDelay = null;
    target.tvMargain = null;
    target.tvKeep = null;
    target.tvRecord = null;
    target.recordTipsLayout = null;
    target.tvMobile1 = null;
    target.tvPrice1 = null;
    target.record1Layout = null;
    target.tvMobile2 = null;
    target.tvPrice2 = null;
    target.record2Layout = null;
    target.tvMobile3 = null;
    target.tvPrice3 = null;
    target.record3Layout = null;
    target.bidTitleTextView = null;
    target.bidSubTitleTextView = null;
  }
}
