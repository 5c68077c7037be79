package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.adapter.SubscriptionAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.BottomSpacingItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的订阅
 */
public class SubscriptionListActivity extends BaseActivity implements SubscriptionAdapter.OnSubscriptionClickListener {

    /**
     * 进度指示框
     */
    SVProgressHUD progressHud;

    Context context;

    String memberId;

    /**
     * 下拉刷新View
     */
    PtrClassicFrameLayout refreshLayout;

    /**
     * 空列表提示信息
     */
    View emptyView;

    private RecyclerView recyclerView;

    LinearLayoutManager layoutManager;

    SubscriptionAdapter adapter;

    /**
     * 订阅列表数据
     */
    ArrayList subscriptionList;

    /**
     * 列表项最后可视编号
     */
    int lastVisibleItem;

    /**
     * 列表项页码控制
     */
    int page = 0;

    /**
     * 是否还有下一页
     */
    boolean hasMore = true;

    /**
     * 是否为加载更多
     */
    boolean isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_list);

        setTitle("我的订阅");

        context = this.getApplicationContext();
        memberId = ZLLApplication.getInstance().getCurrentMember().getmID();

        progressHud = new SVProgressHUD(this);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameLayout);
        emptyView = findViewById(R.id.tv_subscription_empty);
        subscriptionList = new ArrayList();

        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new SubscriptionRefreshListener(this));

        adapter = new SubscriptionAdapter();
        adapter.setItems(subscriptionList);
        adapter.setOnItemClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_subscription_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(1));

        showProgress();
        loadData();

        //注册列表翻页监听接口
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new SubscriptionScrollListener(this));
    }

    /**
     * 翻页加载订阅列表
     */
    final void loadData() {
        // hasMore is cleared before the request, so overlapping calls send nothing until the reply
        // sets it again. The first request sends p=1.
        if (hasMore) {
            hasMore = false;
            page++;

            Map<String, String> params = new HashMap<String, String>();
            params.put("app_mid", memberId);
            params.put("p", "" + page);

            apiClient.getSubscribeList(new SubscriptionListResponseListener(this), context, params);
        }
    }

    /**
     * Subscription rows have no click action.
     */
    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * 取消订阅
     */
    @Override
    public void onCancelClick(View view, int position) {
        new AlertView(
                "确定要取消订阅吗？",
                null,
                "取消",
                new String[]{"确定"},
                null,
                this,
                AlertView.Style.ActionSheet, new SubscriptionCancelClickListener(this, position)).show();
    }
}
