/*
 * Retry hook given to the activity after the pay-info request fails; retrying calls loadPayInfo
 * through the parent listener's activity.
 */
package com.zalmetia.zllclient.activity.cart;

import com.zalmetia.zllclient.base.BaseActivity;

class PayOrderRetryListener implements BaseActivity.OnRetryListener {
    private final PayOrderLoadListener parent;

    PayOrderRetryListener(PayOrderLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.activity.loadPayInfo();
    }
}
