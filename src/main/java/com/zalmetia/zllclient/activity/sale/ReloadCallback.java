/*
 * Retry action shown when the detail reply map is empty; retrying reruns the activity's
 * loadDetail.
 */
package com.zalmetia.zllclient.activity.sale;

import com.zalmetia.zllclient.base.BaseActivity;

class ReloadCallback implements BaseActivity.OnRetryListener {

    final SaleDetailResponseListener owner;
    ReloadCallback(SaleDetailResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.owner.loadDetail();
    }
}
