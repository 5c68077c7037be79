/*
 * When the vertical slide reveals its next page, queues a BargainUrlLoader on the web view's
 * message queue, unless the detail activity has a refresh pending.
 */
package com.zalmetia.zllclient.activity.sale;

import com.lzy.widget.VerticalSlide;

class DetailSlideListener implements VerticalSlide.OnShowNextPageListener {
    final SaleDetailActivity activity;

    DetailSlideListener(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowNextPage() {
        if (!this.activity.pendingRefresh) {
            this.activity.webView.post(new BargainUrlLoader(this));
        }
    }
}
