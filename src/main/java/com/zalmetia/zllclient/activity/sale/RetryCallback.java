/*
 * Retry action shown when the detail request itself fails; as in ReloadCallback, retrying just
 * calls the activity's loadDetail again.
 */
package com.zalmetia.zllclient.activity.sale;

import com.zalmetia.zllclient.base.BaseActivity;

class RetryCallback implements BaseActivity.OnRetryListener {

    final SaleDetailResponseListener owner;
    RetryCallback(SaleDetailResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.owner.loadDetail();
    }
}
