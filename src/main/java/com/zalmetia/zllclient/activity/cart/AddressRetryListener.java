/*
 * Retry hook given to the activity after a failed address request; retrying reloads the order info
 * through the parent's activity.
 */
package com.zalmetia.zllclient.activity.cart;

import com.zalmetia.zllclient.base.BaseActivity;

class AddressRetryListener implements BaseActivity.OnRetryListener {
    private final AddressResponseListener parent;

    AddressRetryListener(AddressResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.activity.loadOrderInfo();
    }
}
