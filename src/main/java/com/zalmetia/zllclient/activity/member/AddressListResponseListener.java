/*
 * Applies an address-list reply to AddressListActivity. It ends the frame's refresh state, clears
 * the list, then either refills it from "addr_list" or shows the empty view, notifies the adapter
 * and hides progress. A failed request only ends the refresh and hides progress, so the previous
 * list stays on screen.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Map;

class AddressListResponseListener extends ResponseListener {

    final AddressListActivity activity;

    AddressListResponseListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Map<?, ?> resultMap) {
        super.onSuccess(resultMap);
        activity.ptrFrame.refreshComplete();
        // The list is cleared before the check, so an empty reply also empties what was shown.
        activity.addressList.clear();
        if (EmptyUtils.isEmpty(resultMap) || EmptyUtils.isEmpty(resultMap.get("addr_list"))) {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
            // The raw cast takes "addr_list" to be an ArrayList whose elements the adapter can
            // render.
            activity.addressList.addAll((ArrayList) resultMap.get("addr_list"));
        }
        activity.adapter.notifyDataSetChanged();
        activity.hideProgress();
    }

    @Override
    public void onFailure(String errMsg) {
        activity.ptrFrame.refreshComplete();
        activity.hideProgress();
    }

}
