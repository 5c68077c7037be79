/*
 * Shows paged product search results for either auction or sale goods, chosen by the isAuction
 * extra. onCreate reads the intent extras and builds the adapter, then initViews wires
 * pull-to-refresh, auto load-more and item clicks and schedules an automatic refresh half a second
 * later. Requests go through loadNextPage, which bumps pageIndex and sends the keyword, pid,
 * filters and sort to searchGoods. Sort taps rebuild sortField and sortOrder and restart from page
 * one; the layout button switches the column count; scrolling down hides the action bar and
 * scrolling up shows it.
 */
package com.zalmetia.zllclient.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.auction.AuctionDetailActivity;
import com.zalmetia.zllclient.activity.sale.SaleDetailActivity;
import com.zalmetia.zllclient.adapter.ProductGridAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.custom.LoadMoreFooterView;
import com.zalmetia.zllclient.utils.DisplayUtils;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.model.ProductItem;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Filled by SearchResultActivity$$ViewBinder, which is why these fields are package-private.
     */
    @Bind(R.id.tvSortDefault) TextView tvSortDefault;
    @Bind(R.id.tvSortPrice) TextView tvSortPrice;
    @Bind(R.id.ivSortPrice) ImageView ivSortPrice;
    @Bind(R.id.tvSortMix) TextView tvSortMix;
    @Bind(R.id.ivSortMix) ImageView ivSortMix;
    @Bind(R.id.btnLayout) ImageButton btnLayout;
    @Bind(R.id.ptrFrameLayout) PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.gridViewContainer) LoadMoreGridViewContainer mLoadMoreContainer;
    @Bind(R.id.gridView) GridViewWithHeaderAndFooter mGridView;
    @Bind(R.id.tvTips) TextView mTipsTextView;

    private int screenWidth;
    /**
     * Page last requested; loadNextPage increments it before sending, so 0 means no page has been
     * requested yet.
     */
    int pageIndex;
    private String keyWord;
    /**
     * Selects auction or sale wording, sort fields and detail screen; defaults to true when the
     * extra is absent.
     */
    boolean isAuction;
    /**
     * isAscending is shared by the price and mix sort buttons, so each tap flips the direction
     * whichever button was used last.
     */
    private boolean isAscending, isGridMode;

    private String pid, attributeFilter, sortField, sortOrder, priceFilter;
    private List children; // 子类目

    /**
     * First visible index from the previous onScroll call, compared to detect scroll direction.
     */
    private int lastFirstVisibleItem;
    ProductGridAdapter productAdapter;
    List<ProductItem> productItems;

    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        // initData must run first, because initViews reads isAuction and installs productAdapter,
        // both prepared there.
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        isAuction = intent.getBooleanExtra("isAuction", true);
        keyWord = intent.getStringExtra("keyWord");

        lastFirstVisibleItem = 0;
        pageIndex = 0;
        isAscending = false;
        isGridMode = false;

        // A missing or empty pid becomes "" before it is passed to searchGoods.
        if (!EmptyUtils.isEmpty(intent.getStringExtra("pid")))
            pid = intent.getStringExtra("pid");
        else pid = "";
        if (!EmptyUtils.isEmpty(intent.getSerializableExtra("children")))
            children = (List)intent.getSerializableExtra("children");

        attributeFilter = "";
        sortField = ""; sortOrder = "";
        priceFilter = "";

        screenWidth = DisplayUtils.getScreenWidth(asContext());
        productItems = new ArrayList<>();
        productAdapter = new ProductGridAdapter(productItems, asContext(), screenWidth, false);
    }

    private void initViews() {
        actionBar = getSupportActionBar();

        // The empty-result tip and the third sort label depend on isAuction.
        mTipsTextView.setText(isAuction ? R.string.have_no_auction_product : R.string.have_no_sale_product);
        tvSortMix.setText(isAuction ? R.string.sort_bid : R.string.sort_discount);

        // 设置下拉刷新
        mPtrFrameLayout.setPtrHandler(new SearchResultRefreshHandler(this));

        mGridView.setOnItemClickListener(this);

        // 加载更多
        mLoadMoreContainer.setAutoLoadMore(true);
        mLoadMoreContainer.setOnScrollListener(this);
        LoadMoreFooterView footerView = new LoadMoreFooterView(asContext());
        // The footer starts hidden and also serves as the load-more UI handler.
        footerView.setVisibility(View.GONE);
        mLoadMoreContainer.setLoadMoreView(footerView);
        mLoadMoreContainer.setLoadMoreUIHandler(footerView);

        mGridView.setAdapter(productAdapter);
        // With auto load-more enabled above, reaching the end of the grid calls loadNextPage.
        mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) { loadNextPage(); }
        });

        // Runs on the main thread 500 ms after onCreate returns, starting the pull-to-refresh and
        // the refresh handler set above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() { mPtrFrameLayout.autoRefresh(true); }
        }, 500);

        showProgress();
    }

    final void loadNextPage() {
        // Pre-increment: after a sort tap resets pageIndex to 0 this sends page 1, then page 2 on
        // the next load-more.
        pageIndex += 1;
        apiClient.searchGoods(new SearchResultResponseListener(this), asContext(),
                keyWord, pid, attributeFilter, sortField, sortOrder, priceFilter, pageIndex, isAuction);
    }

    //------------------------------事件监控------------------------------
    /* 商品列表点击 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Auction results open the auction detail screen, sale results the sale detail screen.
        if (isAuction)
            intent = new Intent(SearchResultActivity.this, AuctionDetailActivity.class);
        else
            intent = new Intent(SearchResultActivity.this, SaleDetailActivity.class);
        // position is used directly as an index into productItems.
        intent.putExtra("item", productItems.get(position));
        intent.putExtra("from", getActivityName());
        startActivityKeepingExtras(intent);
    }

    /* 默认,价格,综合 */
    @OnClick({R.id.sortDefaultLayout, R.id.sortPriceLayout, R.id.sortMixLayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sortDefaultLayout:
                // Default sort sends empty field and order strings and resets direction, so the
                // next price or mix tap starts ascending.
                isAscending = false;
                sortField = ""; sortOrder = "";
                tvSortDefault.setTextColor(Color.rgb(0, 0, 0));
                tvSortPrice.setTextColor(Color.parseColor("#8D8D8D"));
                tvSortMix.setTextColor(Color.parseColor("#8D8D8D"));
                ivSortPrice.setImageResource(R.mipmap.ic_sort_arrow);
                ivSortMix.setImageResource(R.mipmap.ic_sort_arrow);
                break;
            case R.id.sortPriceLayout:
                // Example: from false, the first tap gives "asc" with an up arrow; tapping mix
                // next flips back to false and sends "desc".
                isAscending = !isAscending;
                // 按当前价或售价排序
                sortField = isAuction ? "price_cur" : "price_sale";
                sortOrder = isAscending ? "asc" : "desc";
                tvSortDefault.setTextColor(Color.parseColor("#8D8D8D"));
                tvSortPrice.setTextColor(Color.rgb(0, 0, 0));
                tvSortMix.setTextColor(Color.parseColor("#8D8D8D"));
                ivSortPrice.setImageResource(isAscending ?
                        R.mipmap.ic_sort_up_arrow : R.mipmap.ic_sort_down_arrow);
                ivSortMix.setImageResource(R.mipmap.ic_sort_arrow);
                break;
            case R.id.sortMixLayout:
                isAscending = !isAscending;
                // 按出价或折扣排序
                sortField = isAuction ? "bid_cot" : "price_sale/price_mark";
                sortOrder = isAscending ? "asc" : "desc";
                tvSortDefault.setTextColor(Color.parseColor("#8D8D8D"));
                tvSortPrice.setTextColor(Color.parseColor("#8D8D8D"));
                tvSortMix.setTextColor(Color.rgb(0, 0, 0));
                ivSortPrice.setImageResource(R.mipmap.ic_sort_arrow);
                ivSortMix.setImageResource(isAscending ?
                        R.mipmap.ic_sort_up_arrow : R.mipmap.ic_sort_down_arrow);
                break;
        }
        // Restarting at 0 makes loadNextPage request page 1 with the new sort.
        pageIndex = 0;
        loadNextPage();
    }

    @OnClick(R.id.btnLayout)
    public void onClick() {
        // When isGridMode is true the grid shows one column and the adapter gets
        // setListMode(true); false gives two columns.
        isGridMode = !isGridMode;
        btnLayout.setImageResource(isGridMode ? R.mipmap.ic_sort_grid : R.mipmap.ic_sort_list);
        productAdapter.setListMode(isGridMode);
        productAdapter.notifyDataSetChanged();
        mGridView.setNumColumns(isGridMode ? 1 : 2);
        // Selecting the current first visible position keeps the scroll place after the column
        // count changes.
        mGridView.setSelection(mGridView.getFirstVisiblePosition());
    }

    //-------------------滚动监听--------------------
    /* 接口OnScrollListener */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) { }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a change in the first visible index counts; an equal value means no row boundary
        // was crossed.
        if (lastFirstVisibleItem != firstVisibleItem) {
            // A larger index means the list moved toward later items, so the action bar hides; a
            // smaller one shows it again.
            if (firstVisibleItem > lastFirstVisibleItem) {
                if (actionBar.isShowing()) {
                    actionBar.hide();
                }
            } else {
                if (!actionBar.isShowing()) {
                    actionBar.show();
                }
            }
            lastFirstVisibleItem = firstVisibleItem;
        }
    }
}
