package com.zalmetia.zllclient.activity.cart;

import com.zalmetia.zllclient.base.BaseActivity;

class AddressRetryListener implements BaseActivity.DialogCallback {
    private final AddressResponseListener parent;

    AddressRetryListener(AddressResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDialogAction() {
        // Retry calls loadOrderInfo on the activity that owns the failed listener.
        parent.activity.loadOrderInfo();
    }
}
