/*
 * Applies replies to the coupon list request. Success replaces or extends the rows from list, sets
 * needLoad and the empty hint, and redraws the adapter. Failure rolls pageNum back. Both paths end
 * the refresh, hide the loading view and remove the loading mask.
 */
package com.zalmetia.zllclient.fragment.member;

import android.view.View;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Map;

class CouponResponseListener extends ResponseListener {

    final CouponFragment fragment;

    CouponResponseListener(CouponFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<?, ?> dataMap) {
        super.onSuccess(dataMap);
        fragment.ptrLayout.refreshComplete();

        // Page numbers 0 and 1 count as the first page and replace the rows; later pages append.
        if(fragment.pageNum < 2){
            fragment.dataList.clear();
        }

        if (!EmptyUtils.isEmpty(dataMap) && !EmptyUtils.isEmpty(dataMap.get("list"))) {
            // needLoad stays true only while pages come back with rows.
            fragment.needLoad = true;
            fragment.dataList.addAll((ArrayList) dataMap.get("list"));
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.needLoad = false;
            // The scroll listener sets isLoading true, so an empty page reached by scrolling keeps
            // the hint hidden, while an empty refresh shows it.
            if (fragment.isLoading) {
                fragment.emptyView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
        fragment.adapter.notifyDataSetChanged();
        // Both the loading view and the mask are removed, on success and on failure alike.
        fragment.hideLoading();
        fragment.rootLayout.removeView(fragment.loadingMask);
    }

    @Override
    public void onFailure(String errorMsg) {
        fragment.ptrLayout.refreshComplete();
        fragment.hideLoading();
        fragment.rootLayout.removeView(fragment.loadingMask);
        // The page that failed is asked for again by the next load.
        fragment.needLoad = true;
        fragment.pageNum--;
    }
}
