/*
 * Shows the tracking records of one order in a list with pull-to-refresh. The order number comes
 * from the order_no extra and the member id from the application's current member. loadLogistics
 * sends both to the logistics API, and LogisticsListCallback receives the result.
 * LogisticsRefreshHandler is given this activity to handle the pull gesture. The title shows the
 * logistics name and number only when both extras are present.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.adapter.LogisticsAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.BottomSpacingItemDecoration;
import com.zalmetia.zllclient.c.CodeValueCache;
import com.zalmetia.zllclient.utils.EmptyUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 物流信息
 */
public class LogisticsActivity extends BaseActivity {
    Context context;
    SVProgressHUD progressHud;
    PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    TextView emptyView;
    /**
     * Created in onCreate before initList, so setRecords gets a non-null list.
     */
    ArrayList logisticsList;
    LogisticsAdapter logisticsAdapter;
    private String orderNo;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        setTitle("查看物流");

        context = getApplicationContext();
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameLayout);
        emptyView = (TextView) findViewById(R.id.tv_logistics_empty);
        progressHud = new SVProgressHUD(this);

        Intent intent = getIntent();
        if (intent.hasExtra("order_no")) {
            orderNo = intent.getStringExtra("order_no");
        }
        if (intent.hasExtra("logistics_no") && intent.hasExtra("logistics_name")) {
            // The title view is looked up only inside this branch, so it stays null when either
            // extra is missing.
            titleView = (TextView) findViewById(R.id.tv_logistics_title);
            // The logistics_name extra is looked up in CodeValueCache under C026, and the
            // description found there is shown, followed by two spaces and the logistics_no value.
            titleView.setText(CodeValueCache.getInstance(context).findCodeValue("C026", intent.getStringExtra("logistics_name")).getCodeDesc() + "  " + intent.getStringExtra("logistics_no"));
        }
        logisticsList = new ArrayList();
        initRefresh();
        initList();
        // Progress is shown before the first load. loadLogistics hides it itself only on the
        // missing-order path.
        showProgress();
        loadLogistics();
    }

    /**
     * 初始化下拉刷新
     */
    public void initRefresh() {
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new LogisticsRefreshHandler(LogisticsActivity.this));
    }


    /**
     * 获取并显示物流信息
     */
    final void loadLogistics() {
        Map<String, String> params = new HashMap<>();
        // Needs a logged-in member, because getmID is called on getCurrentMember() without a null
        // check.
        params.put("app_mid", ZLLApplication.getInstance().getCurrentMember().getmID());
        // Without an order number a toast is shown, the loading ends, and the list stays empty.
        if (!EmptyUtils.isEmpty(orderNo)) {
            params.put("orid", orderNo);
            apiClient.getLogistics(new LogisticsListCallback(LogisticsActivity.this), context, params);
        } else {
            Toast.makeText(context, "订单有误", Toast.LENGTH_SHORT).show();
            refreshLayout.refreshComplete();
            hideProgress();
        }
    }

    private void initList() {
        logisticsAdapter = new LogisticsAdapter();
        logisticsAdapter.setRecords(logisticsList);
        recyclerView = (RecyclerView) findViewById(R.id.rv_logistics_list);
        // A vertical linear layout stacks the records one per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(logisticsAdapter);
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(1));
    }
}
