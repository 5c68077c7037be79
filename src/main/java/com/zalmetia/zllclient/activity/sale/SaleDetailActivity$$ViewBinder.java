/*
 * Connects the sale detail layout to SaleDetailActivity. bind looks up each required view by id in
 * source, casts it to the declared widget type and stores it in the matching activity field. It
 * also attaches click listeners to the ten views the activity handles in onClick. Six of those
 * clickable views are wired for clicks only and never stored: the back and share buttons of both
 * title bars, the customer-service entry and the cart entry. unbind clears only the 29 stored
 * fields, so bind must run first and the activity must not use these fields after unbind.
 */
package com.zalmetia.zllclient.activity.sale;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.widget.VerticalSlide;
import com.lzy.widget.vertical.VerticalGridView;
import com.lzy.widget.vertical.VerticalWebView;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.custom.VerticalObservableScrollView;

/**
 * T is bounded to SaleDetailActivity so the binder, in the same package, can write the activity's
 * package-private fields directly; subclasses of the activity reuse the same binding.
 */
public class SaleDetailActivity$$ViewBinder<T extends SaleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView or setOnClickListener.
    View view;
    // findRequiredView searches source (the activity or a root view, as the finder decides) and
    // fails with the description text if the id is absent, so every id here must exist in the
    // layout; castView then fails with the same text if the widget's type differs from the field's
    // type.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.<LinearLayout>castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.titleBarTransparent, "field 'titleBarTransparent'");
    target.titleBarTransparent = finder.<LinearLayout>castView(view, R.id.titleBarTransparent, "field 'titleBarTransparent'");
    view = finder.findRequiredView(source, R.id.dragLayout, "field 'dragLayout'");
    target.dragLayout = finder.<VerticalSlide>castView(view, R.id.dragLayout, "field 'dragLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.<VerticalObservableScrollView>castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.bannerLayout, "field 'bannerLayout'");
    target.bannerLayout = finder.<LinearLayout>castView(view, R.id.bannerLayout, "field 'bannerLayout'");
    // The id and the field name differ here (imgBanner into mImgBanner) and again for tvTitle into
    // titleTextView, so a rename must change both the id and the description string.
    view = finder.findRequiredView(source, R.id.imgBanner, "field 'mImgBanner'");
    target.mImgBanner = finder.<ConvenientBanner>castView(view, R.id.imgBanner, "field 'mImgBanner'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.<VerticalWebView>castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.<VerticalGridView>castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'titleTextView'");
    target.titleTextView = finder.<TextView>castView(view, R.id.tvTitle, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.<SimpleDraweeView>castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tvProvider, "field 'tvProvider'");
    target.tvProvider = finder.<TextView>castView(view, R.id.tvProvider, "field 'tvProvider'");
    view = finder.findRequiredView(source, R.id.tvSpecial, "field 'tvSpecial'");
    target.tvSpecial = finder.<TextView>castView(view, R.id.tvSpecial, "field 'tvSpecial'");
    view = finder.findRequiredView(source, R.id.tvSpecialCount, "field 'tvSpecialCount'");
    target.tvSpecialCount = finder.<TextView>castView(view, R.id.tvSpecialCount, "field 'tvSpecialCount'");
    view = finder.findRequiredView(source, R.id.tvProductCount, "field 'tvProductCount'");
    target.tvProductCount = finder.<TextView>castView(view, R.id.tvProductCount, "field 'tvProductCount'");
    view = finder.findRequiredView(source, R.id.tvHitsCount, "field 'tvHitsCount'");
    target.tvHitsCount = finder.<TextView>castView(view, R.id.tvHitsCount, "field 'tvHitsCount'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.<TextView>castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvOriginPrice, "field 'tvOriginPrice'");
    target.tvOriginPrice = finder.<TextView>castView(view, R.id.tvOriginPrice, "field 'tvOriginPrice'");
    view = finder.findRequiredView(source, R.id.tvStoreCount, "field 'tvStoreCount'");
    target.tvStoreCount = finder.<TextView>castView(view, R.id.tvStoreCount, "field 'tvStoreCount'");
    view = finder.findRequiredView(source, R.id.tvTimeSpan, "field 'tvTimeSpan'");
    target.tvTimeSpan = finder.<TextView>castView(view, R.id.tvTimeSpan, "field 'tvTimeSpan'");
    // The activity registers itself as this countdown's end listener in initViews, which needs
    // this field already set.
    view = finder.findRequiredView(source, R.id.countDownView, "field 'countDownView'");
    target.countDownView = finder.<CountdownView>castView(view, R.id.countDownView, "field 'countDownView'");
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'");
    target.tvTips = finder.<TextView>castView(view, R.id.tvTips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.tipsLayout, "field 'tipsLayout'");
    target.tipsLayout = finder.<LinearLayout>castView(view, R.id.tipsLayout, "field 'tipsLayout'");
    view = finder.findRequiredView(source, R.id.timeLayout, "field 'timeLayout'");
    target.timeLayout = finder.<LinearLayout>castView(view, R.id.timeLayout, "field 'timeLayout'");
    view = finder.findRequiredView(source, R.id.ivFav, "field 'ivFav'");
    target.ivFav = finder.<ImageView>castView(view, R.id.ivFav, "field 'ivFav'");
    view = finder.findRequiredView(source, R.id.tvFav, "field 'tvFav'");
    target.tvFav = finder.<TextView>castView(view, R.id.tvFav, "field 'tvFav'");
    // From here the description names both the field and onClick, because the view is stored and
    // also gets a listener; the listener goes on view, the same object just cast into the field.
    view = finder.findRequiredView(source, R.id.favLayout, "field 'favLayout' and method 'onClick'");
    target.favLayout = finder.<LinearLayout>castView(view, R.id.favLayout, "field 'favLayout'");
    // Each listener is constructed with this binder and the target activity.
    view.setOnClickListener(new FavClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btnSubscribe, "field 'btnSubscribe' and method 'onClick'");
    target.btnSubscribe = finder.<Button>castView(view, R.id.btnSubscribe, "field 'btnSubscribe'");
    view.setOnClickListener(new SubscribeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btnAddCart, "field 'btnAddCart' and method 'onClick'");
    target.btnAddCart = finder.<Button>castView(view, R.id.btnAddCart, "field 'btnAddCart'");
    view.setOnClickListener(new AddCartClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btnBuyNow, "field 'btnBuyNow' and method 'onClick'");
    target.btnBuyNow = finder.<Button>castView(view, R.id.btnBuyNow, "field 'btnBuyNow'");
    view.setOnClickListener(new BuyNowClickListener(this, target));
    // The remaining six views are looked up only to attach listeners; no field holds them, yet
    // their ids must still be present in the layout or bind fails.
    view = finder.findRequiredView(source, R.id.ibBack, "method 'onClick'");
    view.setOnClickListener(new TransparentBarBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ibShare, "method 'onClick'");
    view.setOnClickListener(new TransparentBarShareClickListener(this, target));
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
    view.setOnClickListener(new TitleBarBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.shareBtn, "method 'onClick'");
    view.setOnClickListener(new TitleBarShareClickListener(this, target));
    // In the activity's onClick this id leads to the runtime-permission check that comes before
    // opening chat.
    view = finder.findRequiredView(source, R.id.kefuLayout, "method 'onClick'");
    view.setOnClickListener(new KefuClickListener(this, target));
    view = finder.findRequiredView(source, R.id.shopCartLayout, "method 'onClick'");
    view.setOnClickListener(new ShopCartClickListener(this, target));
  }

  /**
   * Nulls the fields set by bind, in the same order; the click listeners attached in bind are left
   * on their views.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.titleBarTransparent = null;
    target.dragLayout = null;
    target.scrollView = null;
    target.bannerLayout = null;
    target.mImgBanner = null;
    target.webView = null;
    target.gridView = null;
    target.titleTextView = null;
    target.ivAvatar = null;
    target.tvProvider = null;
    target.tvSpecial = null;
    target.tvSpecialCount = null;
    target.tvProductCount = null;
    target.tvHitsCount = null;
    target.tvPrice = null;
    target.tvOriginPrice = null;
    target.tvStoreCount = null;
    target.tvTimeSpan = null;
    target.countDownView = null;
    target.tvTips = null;
    target.tipsLayout = null;
    target.timeLayout = null;
    target.ivFav = null;
    target.tvFav = null;
    // favLayout and the three buttons lose only their field references here; their listeners stay
    // attached.
    target.favLayout = null;
    target.btnSubscribe = null;
    target.btnAddCart = null;
    target.btnBuyNow = null;
  }
}
