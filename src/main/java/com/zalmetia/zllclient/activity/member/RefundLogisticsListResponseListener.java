/*
 * Fills the after-sale logistics screen from one reply: it ends the pull-to-refresh, clears
 * logisticsData, shows the info block when present, reloads the track list from
 * refundLogisticsList or shows the empty view, then notifies the adapter and hides progress; a
 * failure only ends the refresh and hides the HUD and progress, leaving the old rows.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * 售后商品物流追踪监听器
 */
class RefundLogisticsListResponseListener extends ResponseListener
{

    final RefundLogisticsActivity activity;

    RefundLogisticsListResponseListener(RefundLogisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> map)
    {
        super.onSuccess(map);

        activity.refreshLayout.refreshComplete();

        // Clearing before the check means a reply without refundLogisticsList leaves the list
        // empty rather than stale.
        activity.logisticsData.clear();

        if(!EmptyUtils.isNull(map.get("info")))
        {
            // info is kept in refundInfo as well as shown. A reply without info leaves the
            // earlier refundInfo in place.
            activity.refundInfo = (Map) map.get("info");

            activity.showLogisticsInfo(activity.refundInfo);
        }

        if(!EmptyUtils.isNull(map.get("refundLogisticsList")))
        {
            activity.emptyView.setVisibility(View.GONE);

            activity.logisticsData.addAll((ArrayList<Map>) map.get("refundLogisticsList"));
        }
        else
        {
            activity.emptyView.setVisibility(View.VISIBLE);
        }

        activity.logisticsAdapter.notifyDataSetChanged();

        activity.hideProgress();
    }

    @Override
    public void onFailure(String msg)
    {
        activity.progressHud.dismiss();
        activity.refreshLayout.refreshComplete();
        activity.hideProgress();
    }
}
