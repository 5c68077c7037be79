/*
 * Shows the home screen: a list whose header holds an ad banner, a menu row and a horizontal strip
 * of hot products, followed by auction and sale sections. Data moves in a loop. loadData calls the
 * API client, and DataResponseListener posts the raw map as an ActionData event. onDataEvent
 * parses that map into the fragment's lists and posts a SpecialUiEvent, and onUIEvent then redraws
 * the views and drops the loading mask. Both event handlers ignore events whose context differs
 * from this fragment's. Views and lists are set up in onLazyInit before the delayed first load can
 * run.
 */
package com.zalmetia.zllclient.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.orhanobut.logger.Logger;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.activity.auction.AuctionDetailActivity;
import com.zalmetia.zllclient.activity.auction.AuctionSpecialActivity;
import com.zalmetia.zllclient.activity.home.CategoryActivity;
import com.zalmetia.zllclient.activity.home.SearchActivity;
import com.zalmetia.zllclient.activity.home.SpecialActivity;
import com.zalmetia.zllclient.activity.home.WebActivity;
import com.zalmetia.zllclient.activity.member.CouponActivity;
import com.zalmetia.zllclient.activity.sale.SaleSpecialActivity;
import com.zalmetia.zllclient.adapter.HotProductAdapter;
import com.zalmetia.zllclient.adapter.SpecialListAdapter;
import com.zalmetia.zllclient.base.RoomConstants;
import com.zalmetia.zllclient.custom.LazyFragment;
import com.zalmetia.zllclient.custom.RightSpacingItemDecoration;
import com.zalmetia.zllclient.model2.ActionData;
import com.zalmetia.zllclient.model2.SpecialUiEvent;
import com.zalmetia.zllclient.model.ProductItem;
import com.zalmetia.zllclient.model.SpecialItem;
import com.zalmetia.zllclient.c.MemberSession;
import com.zalmetia.zllclient.utils.DensityUtils;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.utils.ViewUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends LazyFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, ObservableScrollViewCallbacks,
        HotProductAdapter.HotItemClickListener {
    /***************************************************************************************
     * 布局中的组件
     **************************************************************************************/
    @Bind(R.id.loadingMask)
    FrameLayout loadingMask;
    /**
     * Parent of loadingMask. Removing the mask from it is how both the success path and the
     * failure path reveal the content.
     */
    @Bind(R.id.rootLayout)
    RelativeLayout rootLayout;
    /**
     * Pull-to-refresh container. Both touch listeners disable it while a horizontal strip is
     * dragged, and the response listener ends its refresh on success or failure.
     */
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.searchLayout)
    LinearLayout mSearchLayout;
    /**
     * Its header (banner, menu, hot strip) is position 0 and a filler footer follows the items, so
     * list positions are offset by one from specialItems.
     */
    @Bind(R.id.specialListView)
    ObservableListView mSpecialListView;
    private LinearLayout menuContainer;
    private LinearLayout hotContainer;
    private LinearLayout auctionLayout;
    private LinearLayout saleLayout;
    private LinearLayout tomorrowLayout;
    private LinearLayout giftLayout;
    /**
     * Pages come from adImageUrls. Turning starts and stops with the fragment's resume and pause.
     */
    private ConvenientBanner banner;
    private RecyclerView hotRecyclerView;

    /***************************************************************************************
     * 临时的组件
     **************************************************************************************/
    private HotProductAdapter hotAdapter;
    private SpecialListAdapter specialAdapter;

    /***************************************************************************************
     * 页面数据
     **************************************************************************************/
    private MainActivity activity;
    /**
     * Display width in pixels, read once in initData. It sizes the banner (width / 1.6) and the
     * menu row (width / 4), and sets the fade range of the search bar.
     */
    private int screenWidth;
    private DisplayMetrics metrics;
    /**
     * Raw ad maps kept in the same order as adImageUrls, so banner page i finds its link data at
     * adList.get(i).
     */
    private List<Map> adList;
    private List<String> adImageUrls;
    /**
     * Filled in place by onDataEvent; the adapters created in initViews are given these lists.
     */
    private List<ProductItem> hotProducts;
    private List<SpecialItem> specialItems;
    private MemberSession memberSession;

    /**
     * Passes the lazy-load flag through the fragment arguments instead of a constructor, so the
     * flag survives the fragment being recreated.
     */
    public static HomeFragment newInstance(boolean lazyLoad) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // initData must run before initViews, because initViews reads screenWidth and hands the
        // lists to the adapters.
        this.inflateLayout(R.layout.fragment_home);
        this.initData();
        this.initViews();
        // The first load is posted 500 ms later on the calling thread's looper, after the views
        // above exist.
        new Handler().postDelayed(new RefreshRunnable(this), 500);
    }

    @Override public void onResume() {
        super.onResume();
        // Auto-turning every 5000 ms only starts when ads exist. An empty adList leaves the banner
        // still.
        if (!EmptyUtils.isEmpty(adList)) banner.startTurning(5000L);
    }

    @Override public void onPause() {
        super.onPause();
        if (!EmptyUtils.isEmpty(adList)) banner.stopTurning();
    }

    @Override public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        banner.stopTurning();
    }

    private void initData() {
        adList = new ArrayList<>();
        adImageUrls = new ArrayList<>();
        hotProducts = new ArrayList<>();
        specialItems = new ArrayList<>();
        // The cast requires the host to be MainActivity, and every screen launch below goes
        // through its startActivityKeepingExtras.
        activity = (MainActivity) this.getActivity();

        metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        // context is inherited. The session is used only to gate the coupon page.
        memberSession = new MemberSession(context);
    }

    private void initViews() {
        loadingMask.setBackgroundColor(Color.WHITE);
        mSearchLayout.setBackgroundColor(Color.WHITE);
        mSearchLayout.setBackgroundResource(R.drawable.bottom_border);
        // Keeps horizontal moves from starting a pull. This works alongside the two touch
        // listeners, which disable the frame during swipes.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        // A refresh stays visible for at least 2000 ms even when the response arrives sooner.
        mPtrFrameLayout.setLoadingMinTime(2000);
        mPtrFrameLayout.setPtrHandler(new PullRefreshHandler(this));

        // 列表的头部
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_home_header, mSpecialListView, false);
        // The header is inflated with the list as parent but not attached, so it gets list layout
        // params. addHeaderView runs before setAdapter, which older ListView versions require.
        mSpecialListView.addHeaderView(view);

        // 广告图片
        int bannerHeight = (int) (screenWidth / 1.6);
        // The banner height is width / 1.6; for example, 1080 px wide gives 675 px.
        // onScrollChanged uses the same ratio for its fade.
        banner = ViewUtils.findView(view, R.id.adBanner);
        banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight));
        // Two indicator drawables, unselected then focused. Clicks on a page arrive in
        // onItemClick(int).
        banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(this);
        // Listens on the banner's ViewPager so that a horizontal swipe disables refresh and list
        // scrolling while it lasts.
        banner.getViewPager().setOnTouchListener(new BannerTouchListener(this));

        // 菜单布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 4);
        // The menu row is a quarter of the width tall (1080 px gives 270) and has a 10 px top
        // margin.
        params.setMargins(0, 10, 0, 0);

        menuContainer = ViewUtils.findView(view, R.id.menuContainer);
        menuContainer.setLayoutParams(params);

        // 最热商品
        hotContainer = ViewUtils.findView(view, R.id.hotContainer);

        auctionLayout = ViewUtils.findView(view, R.id.auctionLayout);
        // These four layouts use this fragment as their listener, and onClick tells them apart by
        // view id.
        auctionLayout.setOnClickListener(this);

        saleLayout = ViewUtils.findView(view, R.id.saleLayout);
        saleLayout.setOnClickListener(this);

        tomorrowLayout = ViewUtils.findView(view, R.id.tomorrowLayout);
        tomorrowLayout.setOnClickListener(this);

        giftLayout = ViewUtils.findView(view, R.id.giftLayout);
        giftLayout.setOnClickListener(this);

        hotAdapter = new HotProductAdapter(hotProducts, context);
        // Taps on a hot product arrive in onItemClick(View, int).
        hotAdapter.setClickListener(this);
        hotRecyclerView = ViewUtils.findView(view, R.id.hotRecyclerView);
        hotRecyclerView.setAdapter(hotAdapter);
        hotRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        hotRecyclerView.setNestedScrollingEnabled(true);
        hotRecyclerView.setHasFixedSize(true);
        hotRecyclerView.addItemDecoration(new RightSpacingItemDecoration(DensityUtils.dip2px(context, 12.0F)));
        // The same touch guard as the banner, so dragging the strip sideways does not scroll the
        // list or start a pull.
        hotRecyclerView.setOnTouchListener(new HotTouchListener(this));

        // 底部补缺间隙
        View footer = new View(context);
        // A 15 px white strip after the items. It takes the last list position, which the item
        // click handler skips.
        footer.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 15));
        footer.setBackgroundColor(Color.WHITE);
        mSpecialListView.addFooterView(footer);

        specialAdapter = new SpecialListAdapter(specialItems, context, screenWidth);
        mSpecialListView.setAdapter(specialAdapter);
        // Scroll changes drive the search bar fade in onScrollChanged, and row taps go to
        // onItemClick(AdapterView, ...).
        mSpecialListView.setScrollViewCallbacks(this);
        mSpecialListView.setOnItemClickListener(this);
    }

    /***************************************************************************************
     * 加载数据
     **************************************************************************************/
    // 下拉刷新接口
    final void loadData() {
        // Called by the delayed first load and by each pull. The result comes back as an event
        // through DataResponseListener instead of touching views directly.
        apiClient.getHomeIndex(new DataResponseListener(this), context);
    }

    // 当前Fragment独有UI更新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIEvent(SpecialUiEvent specialUiEvent) {
        // Events carry the context they were posted with, so one from another screen is ignored
        // here.
        if (!specialUiEvent.getContext().equals(getContext())) return;
        // The banner, hot lots and section list follow their lists even when a refresh emptied them.
        banner.setPages(new BannerHolderFactory(this), adImageUrls);
        // The hot strip is hidden entirely when there are no hot products, instead of being shown
        // empty.
        if (!EmptyUtils.isEmpty(hotProducts)) {
            hotAdapter.notifyDataSetChanged();
            hotContainer.setVisibility(View.VISIBLE);
        } else {
            hotContainer.setVisibility(View.GONE);
        }
        specialAdapter.notifyDataSetChanged();
        // Repeat calls after the first removal do nothing, since removeView ignores a view that is
        // no longer a child.
        if (loadingMask != null) {
            rootLayout.removeView(loadingMask);
        }
    }

    // 当前Fragment独有数据获取事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(ActionData actionData) {
        // The same context filter as onUIEvent.
        if (!actionData.getContext().equals(getContext())) return;
        Map dataItem = actionData.getParams();
        // A missing or empty map leaves all four lists as they were. The UI event below is still
        // posted, so the loading mask is removed either way.
        if (!EmptyUtils.isEmpty(dataItem)) {
            adImageUrls.clear();
            adList.clear();
            hotProducts.clear();
            specialItems.clear();

            // Each ad adds its content_mobile URL with the @600w suffix, plus its raw map at the
            // same index.
            List adItems = (ArrayList<HashMap<String, Object>>) dataItem.get("adA1Lst");
            if (!EmptyUtils.isEmpty(adItems)) {
                Logger.d((Object) ("广告数：" + adItems.size()));
                for (int i = 0; i < adItems.size(); i++) {
                    Map itemMap = (HashMap<String, Object>) adItems.get(i);
                    adImageUrls.add(itemMap.get("content_mobile") + "@600w");
                    adList.add(itemMap);
                }
            }

            List soloList = (ArrayList<HashMap<String, Object>>) dataItem.get("auctionSoloLst");
            if (!EmptyUtils.isEmpty(soloList)) {
                Logger.d((Object) ("最热数：" + soloList.size()));
                for (int i = 0; i < soloList.size(); i++) {
                    Map itemMap = (HashMap<String, Object>) soloList.get(i);
                    // price_cur and bid_cot are parsed from their text form. A missing key becomes
                    // the text "null", and parsing it throws NumberFormatException.
                    ProductItem item = new ProductItem(true, "" + itemMap.get("id"), "" + itemMap
                            .get("name"), itemMap.get("pic_fst") + "@200w",
                            Float.parseFloat("" + itemMap.get("price_cur")),
                            Integer.parseInt("" + itemMap.get("bid_cot")));
                    hotProducts.add(item);
                }
            }

            List roomList = (ArrayList<HashMap<String, Object>>) dataItem.get("auctionRoomLst");
            if (!EmptyUtils.isEmpty(roomList)) {
                Logger.d((Object) ("拍卖数：" + roomList.size()));
                // Each non-empty section starts with an EMPTY marker item carrying that section's
                // auction flag, followed by its rooms. For example, 2 auction rooms and 3 sale
                // rooms give 7 items: a marker, 2 auctions, a marker, then 3 sales.
                specialItems.add(new SpecialItem(RoomConstants.RoomType.EMPTY, true));
                specialItems.addAll(buildSpecialItems(roomList, true));
            }
            List bargainList = (ArrayList<HashMap<String, Object>>) dataItem.get("bargainRoomLst");
            if (!EmptyUtils.isEmpty(bargainList)) {
                Logger.d((Object) ("特卖数：" + bargainList.size()));
                specialItems.add(new SpecialItem(RoomConstants.RoomType.EMPTY, false));
                specialItems.addAll(buildSpecialItems(bargainList, false));
            }
        }
        // Always posted after parsing, so onUIEvent redraws from whatever the lists now hold.
        EventBusUtils.post(new SpecialUiEvent(getContext(), null));
    }

    private List<SpecialItem> buildSpecialItems(List list, boolean isAuction) {
        List<SpecialItem> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map itemMap = (HashMap<String, Object>) list.get(i);
            SpecialItem item = new SpecialItem();
            item.setId("" + itemMap.get("id"));
            item.setType(isAuction ? RoomConstants.RoomType.AUCTION : RoomConstants.RoomType.SALE);
            item.setIsAuction(isAuction);
            item.setImgURL(itemMap.get("pic") + "@400w");
            item.setTitle("" + itemMap.get("title"));
            // hits may be absent, and an empty value falls back to 0. The d, h and m fields below
            // are parsed with no such fallback.
            if (!EmptyUtils.isEmpty(itemMap.get("hits"))) {
                item.setHits(Integer.parseInt("" + itemMap.get("hits")));
            } else {
                item.setHits(0);
            }
            if (isAuction) {
                item.setBidCount(Integer.parseInt("" + itemMap.get("bid_cot")));
            } else {
                item.setPrice("" + itemMap.get("price_low"));
            }
            item.setDay(Integer.parseInt("" + itemMap.get("d")));
            item.setHour(Integer.parseInt("" + itemMap.get("h")));
            item.setMinute(Integer.parseInt("" + itemMap.get("m")));
            result.add(item);
        }
        return result;
    }

    private void openSpecial(RoomConstants.RoomType roomType) {
        Intent intent = new Intent(activity, SpecialActivity.class);
        // The receiving page gets the enum's ordinal, so reordering RoomType changes which section
        // it opens.
        intent.putExtra("special_type", roomType.ordinal());
        activity.startActivityKeepingExtras(intent);
    }

    // 打开优惠券页
    private void openCouponActivity() {
        // Returns without opening the page when the session call yields no member id.
        if (EmptyUtils.isEmpty(memberSession.getMemberIdOrLogin(activity, false))) return;
        activity.startActivityKeepingExtras(new Intent(activity, CouponActivity.class));
    }

    /***************************************************************************************
     * 接口实现
     **************************************************************************************/
    // 监听搜索控件滑动
    @Override public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Within the banner's height the search bar fades in with scrollY. For example, width 1080
        // gives a 675 px range, and scrollY 337 gives alpha of about 0.5. Past that range the bar
        // is opaque, and a negative scrollY hides it.
        if (scrollY >= 0 && scrollY <= (screenWidth / 1.6)) {// 滑动距离在广告图高度内时渐变
            mSearchLayout.setVisibility(View.VISIBLE);
            float alpha = (float) (scrollY / (screenWidth / 1.6));
            mSearchLayout.setAlpha(alpha);
        } else if (scrollY > (screenWidth / 1.6)) {
            mSearchLayout.setAlpha(1);
            mSearchLayout.setVisibility(View.VISIBLE);
        } else if (scrollY < 0) {
            mSearchLayout.setAlpha(0);
            mSearchLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override public void onDownMotionEvent() {}

    @Override public void onUpOrCancelMotionEvent(ScrollState scrollState) {}

    // 广告图片点击事件
    @Override public void onItemClick(int i) {
        // i is the banner page index, which lines up with adList because onDataEvent fills both ad
        // lists together.
        Map adItem = adList.get(i);
        String url;
        // The mobile link is preferred, and the plain url is used only when url_mobile is empty.
        if (EmptyUtils.isEmpty(adItem.get("url_mobile"))) {
            url = "" + adItem.get("url");
        } else {
            url = "" + adItem.get("url_mobile");
        }
        if (EmptyUtils.isEmpty(url)) return;
        // A link containing Auction or Bargain opens the matching special page, and any other link
        // opens in WebActivity.
        if (url.contains("Auction")) {
            SpecialItem specialItem = new SpecialItem();
            // The id is the text after the last '='; a link ending in id=42 gives "42". With no
            // '=', lastIndexOf returns -1 and the whole URL becomes the id.
            specialItem.setId(url.substring(url.lastIndexOf("=") + 1, url.length()));
            specialItem.setTitle("" + adItem.get("title"));
            Intent intent = new Intent(activity, AuctionSpecialActivity.class);
            intent.putExtra("special_item", specialItem);
            activity.startActivityKeepingExtras(intent);
        } else if (url.contains("Bargain")) {
            SpecialItem specialItem = new SpecialItem();
            specialItem.setId(url.substring(url.lastIndexOf("=") + 1, url.length()));
            specialItem.setTitle("" + adItem.get("title"));
            Intent intent = new Intent(activity, SaleSpecialActivity.class);
            intent.putExtra("special_item", specialItem);
            activity.startActivityKeepingExtras(intent);
        } else {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("urlString", url);
            activity.startActivityKeepingExtras(intent);
        }
    }

    // 页面点击事件
    @Override
    @OnClick({R.id.categoryLayout, R.id.searchBar})
    public void onClick(View view) {
        // categoryLayout and searchBar arrive through the binder's debouncing listeners, while the
        // other four views were registered directly in initViews.
        switch (view.getId()) {
            case R.id.categoryLayout:
                activity.startActivityKeepingExtras(new Intent(activity, CategoryActivity.class));
                break;
            case R.id.searchBar:
                activity.startActivityKeepingExtras(new Intent(activity, SearchActivity.class));
                break;
            case R.id.auctionLayout:
                openSpecial(RoomConstants.RoomType.AUCTION);
                break;
            case R.id.saleLayout:
                openSpecial(RoomConstants.RoomType.SALE);
                break;
            case R.id.tomorrowLayout:
                openSpecial(RoomConstants.RoomType.PREVIEW);
                break;
            case R.id.giftLayout:
                openCouponActivity();
                break;
            default:
                break;
        }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mSpecialListView) {
            // 跳过列表头部和底部
            if (position < 1 || position > specialItems.size()) return;
            Intent intent = null;
            SpecialItem item = specialItems.get(position - 1);
            if (item.getType() == RoomConstants.RoomType.AUCTION) {
                intent = new Intent(activity, AuctionSpecialActivity.class);
            } else if (item.getType() == RoomConstants.RoomType.SALE) {
                intent = new Intent(activity, SaleSpecialActivity.class);
            }
            // Section marker items of type EMPTY open nothing.
            if (item.getType() != RoomConstants.RoomType.EMPTY) {
                intent.putExtra("special_item", item);
                activity.startActivityKeepingExtras(intent);
            }
        }
    }

    // 最热商品点击事件
    @Override public void onItemClick(View view, int position) {
        // The strip has no header, so position indexes hotProducts directly.
        ProductItem productItem = hotProducts.get(position);
        Intent intent = new Intent(activity, AuctionDetailActivity.class);
        intent.putExtra("item", productItem);
        activity.startActivityKeepingExtras(intent);
    }
}
