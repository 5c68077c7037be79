/*
 * Lists the member's favourite products with pull-to-refresh and paging, lets the member remove
 * one after confirming, and opens a product's detail screen on tap. Setup follows the points list:
 * member id from the application, a PtrClassicFrameLayout handler, a RecyclerView with
 * FavListAdapter, and a scroll listener, each given this activity. onCreate itself sends no
 * request; onResume posts FavRefreshTask, and loadNextPage sends apiClient.getFavoriteList
 * requests with app_mid and page number p.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.sale.SaleDetailActivity;
import com.zalmetia.zllclient.adapter.FavListAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.BottomSpacingItemDecoration;
import com.zalmetia.zllclient.model.ProductItem;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavListActivity extends BaseActivity implements FavListAdapter.FavItemListener {

    /**
     * 进度指示框
     */
    com.bigkoo.svprogresshud.SVProgressHUD progressHud;

    Context context;

    /**
     * 下拉刷新View
     */
    PtrClassicFrameLayout refreshLayout;

    /**
     * 数据适配器
     */
    FavListAdapter adapter;

    /**
     * 列表显示控制
     */
    private RecyclerView recyclerView;

    /**
     * 列表项数据列表
     */
    ArrayList dataList;

    /**
     * 列表项布局管理器
     */
    LinearLayoutManager layoutManager;

    /**
     * 列表项最后可视编号
     */
    int lastVisibleItem;

    /**
     * 列表项页码控制
     */
    int pageIndex = 0;

    /**
     * 是否还有下一页
     */
    boolean hasMore = true;

    /**
     * 是否正在加载中
     */
    boolean loading = false;

    /**
     * 空列表提示信息
     */
    TextView emptyView;

    //从全局变量中，获取 memberId
    String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_list);

        context = this.getApplicationContext();

        memberId = ZLLApplication.getInstance().getCurrentMember().getmID();

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameLayout);
        emptyView = (TextView) findViewById(R.id.tv_fav_empty);
        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);
        dataList = new ArrayList<>();

        setTitle("我的收藏");

        //配置
        setupRefresh();
        setupRecycler();

        // Progress is shown here although the first request is not sent from onCreate.
        showProgress();

        //注册列表翻页监听接口
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new FavScrollListener(this));
    }

    //页面恢复时，延迟刷新收藏商品列表
    @Override
    protected void onResume() {
        super.onResume();

        // Posted on the refresh layout with a 100 ms delay, so it runs on the UI thread, and it is
        // posted again on every return to this screen, including the first one after onCreate.
        refreshLayout.postDelayed(new FavRefreshTask(this), 100);
    }

    /**
     * 翻页加载下一页
     */
    final void loadNextPage() {
        // hasMore goes false before the request, so repeated scroll triggers send one request per
        // page, and pageIndex starting at 0 makes the first request p=1.
        if (hasMore) {
            hasMore = false;
            pageIndex++;

            Map<String,String> options = new HashMap<String,String>();
            options.put("app_mid",memberId);
            options.put("p",""+pageIndex);

            apiClient.getFavoriteList(new FavResponseListener(this), context, options);
        }
    }

    /**
     * 配置下拉刷新
     */
    public void setupRefresh() {
        //注册下拉刷新配置区域
        refreshLayout.setLastUpdateTimeRelateObject(this);

        //注册下拉刷新监听事件控制
        refreshLayout.setPtrHandler(new FavPtrHandler(this));
    }

    private void setupRecycler() {
        //创建Adapter适配器
        adapter = new FavListAdapter();
        adapter.setData(dataList);
        adapter.setListener(this);

        //创建并配置显示列表
        recyclerView = (RecyclerView) findViewById(R.id.rv_fav_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(1));
    }

    /**
     * 取消收藏
     */
    @Override
    public void onCancelClick(View view, final int position) {
        // The sheet's callback, FavCancelClick, gets the tapped position, so the removal it
        // performs applies to the row that was tapped.
        AlertView alertView = new AlertView(
                "确定要取消收藏商品，此操作不可逆。",
                null,
                "取消",
                new String[]{"确定"},
                null,
                this,
                AlertView.Style.ActionSheet, new FavCancelClick(this, position));
        alertView.show();
    }

    /**
     * 去看商品详情
     * @param position 列表项位置
     */
    @Override
    public void onItemClick(View view, int position) {
        // Rows are maps; goods_id and name must both be present, since toString is called on each
        // value and a missing key makes it throw NullPointerException.
        Map<String, Object> item = (Map<String, Object>)dataList.get(position);

        // Only id and title are set on the ProductItem handed to the detail screen.
        ProductItem product = new ProductItem();
        product.setId(item.get("goods_id").toString());
        product.setTitle(item.get("name").toString());

        //显示商品详情页，并传递商品信息
        Intent intent = new Intent(this, SaleDetailActivity.class);
        intent.putExtra("item", product);
        // The extras are item and from, with from set to this class name.
        intent.putExtra("from", "FavListActivity");
        startActivityKeepingExtras(intent);

    }
}
