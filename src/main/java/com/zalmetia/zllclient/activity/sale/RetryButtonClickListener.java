/*
 * Hooks a retry control to the sale detail activity's load step. Unlike the debounced listeners
 * beside it, every tap calls loadDetail again.
 */
package com.zalmetia.zllclient.activity.sale;

import android.view.View;

class RetryButtonClickListener implements View.OnClickListener {

    final SaleDetailActivity owner;

    RetryButtonClickListener(SaleDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Any click requests the whole detail again; the clicked view is ignored.
        owner.loadDetail();
    }
}
