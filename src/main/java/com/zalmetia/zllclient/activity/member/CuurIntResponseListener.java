/*
 * Applies a page of points data to CuurIntListActivity. It ends the refresh, updates the current
 * and total points from "memberAcct", and clears the list when pageIndex is below 2. It then
 * appends "intDetList" or marks that no more pages remain. A failed request only ends the refresh
 * and hides progress.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Map;

class CuurIntResponseListener extends ResponseListener {

    final CuurIntListActivity activity;

    CuurIntResponseListener(CuurIntListActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Map<?, ?> resultMap) {
        super.onSuccess(resultMap);
        activity.refreshLayout.refreshComplete();
        // The account figures are read on every page, not only the first, and each figure is set
        // from its value's toString.
        if (!EmptyUtils.isEmpty(resultMap.get("memberAcct"))) {
            Map<?, ?> memberAcct = (Map<?, ?>) resultMap.get("memberAcct");
            activity.currentPointsView.setText(memberAcct.get("int_curr").toString());
            activity.totalPointsView.setText(memberAcct.get("int_total").toString());
        }
        // Both 0 and 1 replace the list, while 2 and above append. For example, a reply with
        // pageIndex 1 clears the old rows first, and a reply with pageIndex 2 adds to them.
        if (activity.pageIndex < 2) {
            activity.dataList.clear();
        }
        if (EmptyUtils.isEmpty(resultMap) || EmptyUtils.isEmpty(resultMap.get("intDetList"))) {
            activity.hasMore = false;
            // loading is true after a scroll-triggered load and false after a pull. An empty extra
            // page therefore keeps the rows without the empty view, while an empty pulled reply
            // shows it.
            if (activity.loading) {
                activity.emptyView.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // Any non-empty page sets hasMore to true, even a short one.
            activity.hasMore = true;
            activity.dataList.addAll((ArrayList) resultMap.get("intDetList"));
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
