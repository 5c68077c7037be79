/*
 * Turns the sale-detail reply map into the activity's state and views. A non-empty reply sets the
 * server clock, refills the image banner and restores the subscribe and favourite states. When a
 * bargain block is present it also fills price, stock, supplier and related items, chooses between
 * a countdown and an over message, and starts a one-second BargainCountDownTask. The helpers it
 * creates (banner factory, tab listener, retry callbacks, countdown task) hold this listener and
 * reach the activity through its owner field. An empty reply or a failed request shows the retry
 * view, which reruns loadDetail.
 */
package com.zalmetia.zllclient.activity.sale;

import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.flyco.tablayout.CommonTabLayout;
import com.orhanobut.logger.Logger;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.entity.TabEntity;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ProductItem;
import com.zalmetia.zllclient.utils.DateUtil;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;

class SaleDetailResponseListener extends ResponseListener {

    /**
     * This is the activity whose fields this listener fills; the nested helpers reach it as
     * owner.owner.
     */
    final SaleDetailActivity owner;
    SaleDetailResponseListener(SaleDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Map<?, ?> map) {
        // An empty map is treated like a failed load and shows the retry view with ReloadCallback
        // instead.
        if (!EmptyUtils.isEmpty(map)) {
            // apptime is the server clock in seconds. Because +"" turns a missing value into
            // "null", parseLong then throws NumberFormatException.
            String appTime = map.get("apptime") + "";
            owner.serverTime = Long.parseLong(appTime);
            if (!EmptyUtils.isNull(map.get("picLst"))) {
                ArrayList<String> pics = (ArrayList<String>) map.get("picLst");
                // images is created once and reused, so a reload clears and refills the same list
                // that the banner was given.
                if(owner.images == null) {
                    owner.images = new ArrayList<>();
                }
                // An empty picture list leaves the banner and the previous images untouched.
                if (!EmptyUtils.isEmpty(pics)) {
                    owner.images.clear();
                    owner.images.addAll(pics);

                    // The activity itself handles banner clicks.
                    owner.mImgBanner.setOnItemClickListener(owner);

                    // With looping off, the banner stops at the last page instead of wrapping to
                    // the first.
                    owner.mImgBanner
                            .setPages(new BannerHolderFactory(this), owner.images)
                            .setCanLoop(false);
                    //设置指示器
                    if (owner.images.size() > 1) {
                        // Dots are added only for two or more images, so a single image shows no
                        // indicator.
                        owner.mImgBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    }
                }
            }
            // The button is shown even when isSubscribe is absent, and in that case keeps its
            // current text and style.
            owner.btnSubscribe.setVisibility(View.VISIBLE);
            if (!EmptyUtils.isNull(map.get("isSubscribe"))) {
                String s = map.get("isSubscribe") + "";
                // Only the exact string "1" means subscribed; "0", "true" or any other value means
                // not subscribed.
                owner.isSubscribed = s.equals("1");
                owner.btnSubscribe.setText(owner.isSubscribed ? owner.getString(R.string.unsubscribe) : owner.getString(R.string.subscribe));
                owner.btnSubscribe.setTextColor(owner.isSubscribed ? Color.parseColor("#8D8D8D") : Color.parseColor("#970F63"));
                owner.btnSubscribe.setBackgroundResource(owner.isSubscribed ? R.drawable.btn_subscribe_focused : R.drawable.btn_subscribe_normal);
            }
            owner.favLayout.setVisibility(View.VISIBLE);
            if (!EmptyUtils.isNull(map.get("isFav"))) {
                String s = map.get("isFav") + "";
                // Boolean.parseBoolean accepts only "true" in any case, so "1" reads as false
                // here, unlike isSubscribe above.
                owner.isFav = Boolean.parseBoolean(s);
                owner.tvFav.setText(owner.isFav ? owner.getString(R.string.unfav) : owner.getString(R.string.fav));
                owner.tvFav.setTextColor(owner.isFav ? Color.parseColor("#970F63") : Color.parseColor("#8D8D8D"));
                owner.ivFav.setImageResource(owner.isFav ? R.mipmap.ic_fav : R.mipmap.ic_unfav);
            }
            // Without a bargain block, all of the price, stock, time, countdown timer and tab
            // setup below is skipped, though the progress view is still hidden.
            if (!EmptyUtils.isNull(map.get("bargain"))) {
                Map bargain = (Map) map.get("bargain");
                owner.subscribeTarget = bargain.get("su_id") + "";
                // fall back to a default supplier id when none is returned
                if (EmptyUtils.isEmpty(owner.subscribeTarget)) {
                    owner.subscribeTarget = "10720";
                }
                owner.productId = bargain.get("id") + "";
                // imageUrl keeps this suffix and is later sent as the order image by
                // BargainOrderResponseListener.
                owner.imageUrl = bargain.get("pic_fst") + "@200w";
                owner.titleTextView.setText("\u3000\u3000" + bargain.get("name"));
                String priceSale = bargain.get("price_sale") + "";
                // The same string feeds salePrice and the shown price; parseFloat throws on
                // non-numeric text, while "99.00" gives 99.0f.
                owner.salePrice = Float.parseFloat(priceSale);
                owner.tvPrice.setText("\uFFE5" + priceSale);
                // The span covers index 0 to 1, so only the prefix character added above is drawn
                // at 60% size and the digits keep full size.
                Spannable spannableString = new SpannableString(owner.tvPrice.getText());
                spannableString.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                owner.tvPrice.setText(spannableString);
                String priceMark = bargain.get("price_mark") + "";
                owner.tvOriginPrice.setText("原价\uFFE5" + priceMark);
                owner.tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                String count = bargain.get("number") + "";
                // stockCount decides the display state below and gates message 1 in the countdown
                // tasks; parseInt throws on non-integer text.
                owner.stockCount = Integer.parseInt(count);
                owner.tvStoreCount.setText("剩" + count + "件");

                String provider = bargain.get("su_name") + "";
                provider = EmptyUtils.isEmpty(provider) ? "示例商城" : provider;
                owner.tvProvider.setText("机构：" + provider);
                String special = bargain.get("ba_ro_title") + "";

                owner.tvSpecial.setText("专场：" + special);
                String logo = bargain.get("su_logo") + "";
                // An empty logo leaves the previous avatar in place.
                if (!EmptyUtils.isEmpty(logo)) {
                    owner.ivAvatar.setImageURI(Uri.parse(logo + "@100w"));
                }
                String specialCount = bargain.get("room_count") + "";
                owner.tvSpecialCount.setText(specialCount);
                String productCount = bargain.get("bargain_count") + "";
                owner.tvProductCount.setText(productCount);
                String viewCount = bargain.get("hits_count") + "";
                owner.tvHitsCount.setText(viewCount);

                if (!EmptyUtils.isNull(map.get("bargainSameRoomLst"))) {
                    List<Map> bargains = (List<Map>) map.get("bargainSameRoomLst");
                    List<ProductItem> relatedItems = new ArrayList<>();
                    // Each same-room entry becomes a non-auction ProductItem, with its stock
                    // number stored as bidCount.
                    for (int i = 0; i < bargains.size(); i++) {
                        Map cur = bargains.get(i);
                        ProductItem productItem = new ProductItem();
                        productItem.setId(cur.get("id") + "");
                        productItem.setTitle(cur.get("name") + "");
                        productItem.setImgURL(cur.get("pic_fst") + "@200w");
                        productItem.setIsAuction(false);
                        productItem.setPrice(Float.parseFloat(cur.get("price_sale") + ""));
                        productItem.setBidCount(Integer.parseInt(cur.get("number") + ""));
                        relatedItems.add(productItem);
                    }
                    // products is replaced only when at least one related item was built, so an
                    // empty list keeps the previous items.
                    if (!EmptyUtils.isEmpty(relatedItems)) {
                        Logger.d("同场推荐数：" + relatedItems.size());
                        owner.products.clear();
                        owner.products.addAll(relatedItems);
                    }
                }
                String startTime = bargain.get("time_b") + "";
                // Start, end and now are all parsed with the same pattern, so the equals and after
                // checks below compare at the same precision.
                owner.startDate = DateUtil.parse(startTime, DateUtil.DATE_TIME_PATTERN);
                String endTime = bargain.get("time_e") + "";
                owner.endDate = DateUtil.parse(endTime, DateUtil.DATE_TIME_PATTERN);
                String nowTime = DateUtil.format(new Date(owner.serverTime * 1000));
                owner.nowDate = DateUtil.parse(nowTime, DateUtil.DATE_TIME_PATTERN);
                // With stock left there are three outcomes. Now before start counts down to start,
                // start up to just before end counts down to end, and now at or after end shows
                // the over tip. For example, with start 10:00:00, end 12:00:00 and now 11:58:30,
                // the running branch starts with 90,000 ms left.
                if (owner.stockCount > 0) {
                    if (!owner.nowDate.equals(owner.endDate) && !owner.nowDate.after(owner.endDate)) {
                        if (owner.nowDate.after(owner.startDate) || owner.nowDate.equals(owner.startDate)) {
                            Logger.d("专场进行中");
                            owner.tvTimeSpan.setText("距结束仅剩");
                            long millisLeft = owner.endDate.getTime() - owner.nowDate.getTime();
                            owner.countDownView.start(millisLeft);
                        } else {
                            Logger.d("专场未开始");
                            owner.tvTimeSpan.setText("距开始仅剩");
                            // With start 10:00:00 and now 09:59:00, this counts down 60,000 ms to
                            // the start.
                            long millisLeft = owner.startDate.getTime() - owner.nowDate.getTime();
                            owner.countDownView.start(millisLeft);
                        }
                        // The previous timer is cancelled so reloads don't stack tasks; two tasks
                        // would each add one, moving serverTime two seconds per real second.
                        if (owner.countdownTimer != null) {
                            owner.countdownTimer.cancel();
                            owner.countdownTimer = null;
                        }
                        // The timer runs on a daemon thread and its first tick runs at once. The
                        // task gets this listener and reaches the activity through owner.owner.
                        owner.countdownTimer = new Timer(true);
                        owner.countdownTimer.schedule(new BargainCountDownTask(this), 0, 1000);

                        owner.timeLayout.setVisibility(View.VISIBLE);
                        owner.countDownView.setVisibility(View.VISIBLE);
                        owner.tipsLayout.setVisibility(View.GONE);
                    } else {
                        // Once the end time is reached, no timer is started, so serverTime stops
                        // advancing.
                        Logger.d("专场已结束");
                        owner.tvTips.setText(R.string.has_over);
                        owner.timeLayout.setVisibility(View.GONE);
                        owner.countDownView.setVisibility(View.GONE);
                        owner.tipsLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no stock the sale-over tip is shown whatever the time, and no timer is
                    // started.
                    owner.tvTips.setText(R.string.sale_over);
                    owner.timeLayout.setVisibility(View.GONE);
                    owner.countDownView.setVisibility(View.GONE);
                    owner.tipsLayout.setVisibility(View.VISIBLE);
                }
                // Two tabs are added, sale detail first, so SaleTabSelectListener's position 0
                // maps to the web view and any other position maps to the grid.
                owner.tabLayout = (CommonTabLayout) ViewUtils.findView(owner.decorView, R.id.segment);
                owner.tabEntities.add(new TabEntity(owner.getString(R.string.detail_seg_sale)));
                owner.tabEntities.add(new TabEntity(owner.getString(R.string.detail_seg_recommend)));
                owner.tabLayout.setTabData(owner.tabEntities);
                owner.tabLayout.setOnTabSelectListener(new SaleTabSelectListener(this));
            }
            // Progress is hidden for any non-empty reply, even one without a bargain block.
            owner.hideProgress();
        } else {
            owner.showRetry(new ReloadCallback(this));
        }
    }

    @Override
    public void onFailure(String s) {
        // A failed request offers the same reload path as an empty reply, through RetryCallback.
        owner.showRetry(new RetryCallback(this));
    }
}
