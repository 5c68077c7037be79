/*
 * Handles the server's reply to a bid sent by BidSubmitClickListener, reaching the activity
 * through that listener. Every outcome dismisses the progress dialog. A true reply reloads
 * records, shows a toast, posts a BidPlacedEvent and closes the slide 500 ms later. A false reply
 * or a failure only shows a toast.
 */
package com.zalmetia.zllclient.activity.auction;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.model2.BidPlacedEvent;
import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.utils.ToastUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

class BidResponseListener extends ResponseListener{
    final BidSubmitClickListener submitClickListener;

    BidResponseListener(BidSubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    @Override
    public void onSuccess(Boolean response) {
        // Runs on both paths, matching the showWithStatus() made when submitting.
        submitClickListener.activity.progressHud.dismiss();
        if (response) {
            // Reloads the records so the new bid shows; other screens learn of it through
            // BidPlacedEvent.
            submitClickListener.activity.loadRecords();
            ToastUtils.show(submitClickListener.activity.asContext(), "出价成功");
            EventBusUtils.post(new BidPlacedEvent());
            submitClickListener.activity.slideLayout.postDelayed(new SlideCollapseRunnable(this), 500);
        } else {
            ToastUtils.show(submitClickListener.activity.asContext(), submitClickListener.activity.getString(R.string.option_failed));
        }
    }

    @Override
    public void onFailure(String error) {
        // A failure shows the error text passed in by the request, not the generic option_failed
        // string.
        submitClickListener.activity.progressHud.dismiss();
        ToastUtils.show(submitClickListener.activity.asContext(),error);
    }
}
