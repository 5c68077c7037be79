/*
 * Merges one page of orders into OrderListActivity. A page value below 2 replaces the list and
 * later pages append. Orders in the reply set canLoad so scrolling may fetch more, and an empty
 * reply stops further loads. On failure, page is stepped back by one.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 请求订单列表所获取到的回调
 */
class OrderListCallback extends ResponseListener {

    final OrderListActivity activity;

    OrderListCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Map<?, ?> data) {
        super.onSuccess(data);
        activity.progressHud.dismiss();
        activity.hideProgress();
        activity.refreshLayout.refreshComplete();
        // Page 0 or 1 counts as a first load, so the old rows are dropped before new ones are
        // added.
        if (activity.page < 2) {
            // 第一条数据
            activity.orderList.clear();
        }
        // The emptiness check on data itself runs after data was already used by super.onSuccess
        // and before any key is read.
        if (!EmptyUtils.isEmpty(data) && !EmptyUtils.isEmpty(data.get("orderList"))) {
            // 下次可以顺利请求
            activity.canLoad = true;
            activity.orderList.addAll((ArrayList) data.get("orderList"));
            activity.emptyView.setVisibility(View.GONE);
        } else {
            // 本次没有订单，下次不能进行请求
            activity.canLoad = false;
            // loading is set true only by the scroll listener, so an empty later page keeps the
            // existing rows visible. An empty first page after a pull-to-refresh shows the empty
            // view.
            if (activity.loading) {
                // 当前是加载更多
                activity.emptyView.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message) {
        activity.progressHud.dismiss();
        activity.hideProgress();
        activity.refreshLayout.refreshComplete();
        // The page that failed is asked for again by the next load.
        activity.canLoad = true;
        activity.page--;
    }
}
