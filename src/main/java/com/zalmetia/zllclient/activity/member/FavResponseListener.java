package com.zalmetia.zllclient.activity.member;

import android.view.View;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Handles one page of favourite goods.
 */
class FavResponseListener extends ResponseListener {

    final FavListActivity activity;

    FavResponseListener(FavListActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Map<?, ?> resultMap) {
        super.onSuccess(resultMap);
        activity.refreshLayout.refreshComplete();
        // 第一页替换列表，后续页追加
        if (activity.pageIndex < 2) {
            activity.dataList.clear();
        }
        if (EmptyUtils.isEmpty(resultMap) || EmptyUtils.isEmpty(resultMap.get("list"))) {
            activity.hasMore = false;
            // 加载更多时不显示空列表提示
            if (activity.loading) {
                activity.emptyView.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.hasMore = true;
            activity.dataList.addAll((ArrayList) resultMap.get("list"));
            activity.emptyView.setVisibility(View.GONE);
        }
        activity.adapter.notifyDataSetChanged();
        activity.hideProgress();
    }

    @Override
    public void onFailure(String errMsg) {
        activity.refreshLayout.refreshComplete();
        activity.hideProgress();
    }

}
