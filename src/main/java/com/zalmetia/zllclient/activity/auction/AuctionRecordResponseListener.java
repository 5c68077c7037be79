/*
 * Shows the result of a bid record request on AuctionRecordActivity. Both outcomes hide the
 * loading bar. A non-empty list replaces records and refreshes the adapter, while an empty list or
 * a failure hides the list and shows the tips text instead.
 */
package com.zalmetia.zllclient.activity.auction;

import android.view.View;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.List;

/**
 * 出价记录页面 的 返回对象监听处理 类
 */

class AuctionRecordResponseListener extends ResponseListener{

    final AuctionRecordActivity activity;

    @SuppressWarnings("SpellCheckingInspection")
    AuctionRecordResponseListener(AuctionRecordActivity context) {
        this.activity = context;
    }

    @Override
    public void onSuccess(List<?> response) {
        activity.loadingBar.setVisibility(View.GONE);
        if (!EmptyUtils.isEmpty(response)) {
            // Clearing first keeps records equal to the latest response rather than growing with
            // each reload.
            activity.records.clear();
            activity.records.addAll(response);
            activity.adapter.notifyDataSetChanged();
            activity.listView.setVisibility(View.VISIBLE);
            activity.tipsTextView.setVisibility(View.GONE);
        } else {
            activity.listView.setVisibility(View.GONE);
            activity.tipsTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(String msg) {
        activity.loadingBar.setVisibility(View.GONE);
        activity.listView.setVisibility(View.GONE);
        activity.tipsTextView.setVisibility(View.VISIBLE);
    }

};
