/*
 * Handles the address lookup reply for ConfirmOrderActivity. It builds an Address from the first
 * entry of addr_list, shows it, and swaps the add-address prompt for the title layout. An absent
 * or empty reply does the reverse. On failure, the activity gets a retry listener that reloads the
 * order info.
 */
package com.zalmetia.zllclient.activity.cart;

import android.view.View;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.Address;

import java.util.ArrayList;
import java.util.Map;

class AddressResponseListener extends ResponseListener {
    /**
     * Package-visible so AddressRetryListener can reach the activity through this listener.
     */
    final ConfirmOrderActivity activity;

    AddressResponseListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> result) {
        super.onSuccess(result);
        if (!EmptyUtils.isEmpty(result) &&
                !EmptyUtils.isEmpty(result.get("addr_list"))) {
            ArrayList<Map<?, ?>> addrList = (ArrayList<Map<?, ?>>) result.get("addr_list");
            // Only the first address is read; if that entry is empty, neither layout changes and
            // only the progress is hidden.
            if (!EmptyUtils.isEmpty(addrList.get(0))) {
                activity.address = new Address();
                activity.address
                        .setAddrID((String) addrList.get(0).get("id"));
                activity.address
                        .setName((String) addrList.get(0).get("name"));
                activity.address
                        .setProvince((String) addrList.get(0).get("province"));
                activity.address
                        .setCity((String) addrList.get(0).get("city"));
                activity.address
                        .setArea((String) addrList.get(0).get("area"));
                activity.address
                        .setAddress((String) addrList.get(0).get("addr"));
                activity.address
                        .setMobile((String) addrList.get(0).get("mobile"));
                activity.showAddress(activity.address);
                activity.addAddressLayout.setVisibility(View.GONE);
                activity.titleLayout.setVisibility(View.VISIBLE);
            }
        } else {// 无地址
            activity.addAddressLayout.setVisibility(View.VISIBLE);
            activity.titleLayout.setVisibility(View.GONE);
        }
        // Runs after both branches, so the progress indicator is hidden whenever a success reply
        // arrives.
        activity.hideProgress();
    }

    @Override
    public void onFailure(String error) {
        activity.showRetry(new AddressRetryListener(this));
    }
}
