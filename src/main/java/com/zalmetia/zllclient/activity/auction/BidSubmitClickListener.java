/*
 * On click, shows a progress dialog and sends the member id, product id, the raw price text from
 * bidPriceView and the agent flag through apiClient. BidResponseListener handles the reply.
 */
package com.zalmetia.zllclient.activity.auction;

import android.view.View;

class BidSubmitClickListener implements View.OnClickListener {
    final AuctionDetailActivity activity;

    BidSubmitClickListener(AuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // BidResponseListener calls dismiss() on every outcome.
        activity.progressHud.showWithStatus("正在提交...");
        activity.apiClient.placeBid(new BidResponseListener(this), activity.asContext(),
                activity.memberId, activity.product.getId(), activity.bidPriceView.getText().toString(),
                activity.agentEnabled);
    }
}
