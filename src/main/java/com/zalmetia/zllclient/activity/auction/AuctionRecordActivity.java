/*
 * Shows the bid records of one auction detail in a vertical RecyclerView. onCreate reads the
 * detailID extra and builds BidRecordAdapter over the records list. It then attaches the adapter
 * with a LinearLayoutManager and, 500 ms later, posts AuctionRecordRefresher on a Handler tied to
 * the main thread. loadRecords asks apiClient.getAllAuctionDetail for that detail id and hands the
 * reply to AuctionRecordResponseListener. The three bound views are filled by
 * AuctionRecordActivity$$ViewBinder.
 */
package com.zalmetia.zllclient.activity.auction;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;

import com.wang.avi.AVLoadingIndicatorView;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.adapter.BidRecordAdapter;
import com.zalmetia.zllclient.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 出价记录
 */
public class AuctionRecordActivity extends BaseActivity {

    @Bind(R.id.listView)
    RecyclerView listView;
    @Bind(R.id.tvTips)
    TextView tipsTextView;
    @Bind(R.id.loadingBar)
    AVLoadingIndicatorView loadingBar;

    BidRecordAdapter adapter;
    private String detailId;
    List records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_record);
        // initData has to run before initView, because initView attaches the adapter that initData
        // creates.
        initData();
        initView();
        new Handler().postDelayed(new AuctionRecordRefresher(this), 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        records = new ArrayList();
        detailId = getIntent().getStringExtra("detailID");
        adapter = new BidRecordAdapter(asContext(), records);
    }

    private void initView() {
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(asContext()));
    }

    final void loadRecords() {
        apiClient.getAllAuctionDetail(
                new AuctionRecordResponseListener(this),
                asContext(),
                detailId);
    }

}
