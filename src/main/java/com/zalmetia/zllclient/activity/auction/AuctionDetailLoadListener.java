/*
 * Fills the lot page on its first load. It reads the bid step before handing the response to the
 * parent, then fills the picture banner, the lot, supplier and room texts and the reminder label,
 * which comes from stored preferences. It then rebuilds the same-room grid and the three tabs, and
 * hides the progress view only after all of that is done. An empty response and a failed request
 * both offer a retry, but each hands the retry view a different callback.
 */
package com.zalmetia.zllclient.activity.auction;

import android.graphics.Color;
import android.net.Uri;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.flyco.tablayout.CommonTabLayout;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.banner.SquareImageHolder;
import com.zalmetia.zllclient.entity.TabEntity;
import com.zalmetia.zllclient.model.ProductItem;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.SpUtils;
import com.zalmetia.zllclient.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 拍品详情页面 首次加载 的 返回对象监听处理 类
 * Fills the whole lot page on the first load: the parts a refresh also updates (through the
 * parent class) plus the banner, lot, supplier and room blocks, the reminder label, the tabs and
 * the same-room grid.
 */
class AuctionDetailLoadListener extends AuctionDetailResponseListener {

    AuctionDetailLoadListener(AuctionDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(Map<?, ?> response) {
        // An empty response fills nothing and leaves the progress view up; the retry view takes
        // over and is given the reload callback.
        if (EmptyUtils.isEmpty(response)) {
            activity.showRetry(new AuctionDetailReloadCallback(this));
            return;
        }
        Map auction = (Map) response.get("auction");
        // The bid step must be known before the parent fills the offered price.
        if (!EmptyUtils.isNull(auction)) {
            // The value goes through its text form, then a double, then is cut to a long, so "50"
            // or 50.0 both give 50 and 50.9 gives 50. A missing key becomes the text "null", and
            // parsing that throws NumberFormatException.
            activity.priceStep = (long) Double.parseDouble("" + auction.get("price_step"));
        }
        super.onSuccess(response);

        // 轮播图
        if (!EmptyUtils.isNull(response.get("picLst"))) {
            // The picture list is copied, so the banner does not hold the response's own list.
            activity.imageUrls = new ArrayList<String>((List<String>) response.get("picLst"));
            activity.mImgBanner.setOnItemClickListener(activity);
            activity.mImgBanner.setPages(new CBViewHolderCreator<SquareImageHolder>() {
                @Override
                public SquareImageHolder createHolder() {
                    return new SquareImageHolder();
                }
            }, activity.imageUrls).setCanLoop(false);
            // Looping is already off, and the indicator dots are added only when there are at
            // least two pictures; with a single picture the banner shows no dots.
            if (activity.imageUrls.size() > 1) {
                activity.mImgBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            }
        }

        if (!EmptyUtils.isNull(auction)) {
            // 拍品信息
            activity.titleTextView.setText("" + auction.get("name"));
            // The suffixed URL is kept in shareImageUrl and also shown as the thumbnail, so both
            // always use the same image.
            activity.shareImageUrl = auction.get("pic_fst") + "@200w";
            activity.bidThumbView.setImageURI(Uri.parse(activity.shareImageUrl));
            activity.tvStartPrice.setText("￥" + auction.get("price_b"));
            activity.tvIncreateRate.setText("￥" + activity.priceStep);
            activity.bidIncreaseRateView.setText("加价幅度 " + activity.priceStep);
            activity.tvDelay.setText(auction.get("delay") + "分钟");
            activity.tvMargain.setText("￥" + auction.get("margin"));
            // The flag is compared as text, so a stored 1 or "1" shows 有, while any other value,
            // such as 0 or 1.0, shows 无.
            activity.tvKeep.setText("1".equals("" + auction.get("is_keep")) ? "有" : "无");

            // 机构与专场
            activity.supplierId = "" + auction.get("su_id");
            activity.tvProvider.setText("机构：" + auction.get("su_name"));
            String logo = "" + auction.get("su_logo");
            // The avatar changes only when the logo text is non-empty; otherwise the view keeps
            // whatever image it already has.
            if (!EmptyUtils.isEmpty(logo)) {
                activity.ivAvatar.setImageURI(Uri.parse(logo + "@100w"));
            }
            activity.tvSpecial.setText("专场：" + auction.get("ro_title"));
            activity.tvSpecialCount.setText("" + auction.get("room_count"));
            activity.tvProductCount.setText("" + auction.get("auction_count"));
        }

        // The reminder label shows the state stored when it was set on this lot.
        if (Boolean.TRUE.equals(SpUtils.get(activity, "remind_" + activity.product.getId(), false))) {
            activity.tvRemind.setText(R.string.cancel_remind);
            activity.tvRemind.setTextColor(Color.parseColor("#970F63"));
            activity.ivRemind.setImageResource(R.mipmap.ic_remind);
        }

        // 同场推荐
        if (!EmptyUtils.isNull(response.get("auctionSameRoomLst"))) {
            List<Map> lots = (List<Map>) response.get("auctionSameRoomLst");
            // The list is cleared before it is refilled, so loading again does not duplicate lots.
            // price_cur must parse as a float and bid_cot as an int: "3" works, but "3.0" throws
            // NumberFormatException.
            activity.productList.clear();
            for (int i = 0; i < lots.size(); i++) {
                Map item = lots.get(i);
                activity.productList.add(new ProductItem(true, "" + item.get("id"), "" + item.get("name"),
                        item.get("pic_fst") + "@200w", Float.parseFloat("" + item.get("price_cur")),
                        Integer.parseInt("" + item.get("bid_cot"))));
            }
            // The adapter reads productList, so it is told to redraw only once the list has been
            // rebuilt.
            activity.gridAdapter.notifyDataSetChanged();
        }

        // Tab 0 shows the lot detail page, 1 the promise page and 2 the same-room grid.
        activity.tabLayout = (CommonTabLayout) ViewUtils.findView(activity.decorView, R.id.segment);
        // The entries are cleared first, so a second load sets three tabs again rather than six.
        activity.tabEntities.clear();
        activity.tabEntities.add(new TabEntity(activity.getString(R.string.detail_seg_auction)));
        activity.tabEntities.add(new TabEntity(activity.getString(R.string.detail_seg_promise)));
        activity.tabEntities.add(new TabEntity(activity.getString(R.string.detail_seg_recommend)));
        activity.tabLayout.setTabData(activity.tabEntities);
        activity.tabLayout.setOnTabSelectListener(new AuctionTabListener(this));

        // The progress view is hidden last, after every block has been filled.
        activity.hideProgress();
    }

    @Override
    public void onFailure(String msg) {
        // A failed request uses the retry callback, not the reload callback that an empty response
        // uses.
        activity.showRetry(new AuctionDetailRetryCallback(this));
    }
}
