/*
 * Applies UI changes by message code on the handler's thread: 1 opens bidding, MSG_DIM_BID_TITLES
 * dims the bid titles, MSG_AUCTION_ENDED closes the auction and stops the timer, and 4 hides the
 * remind layout.
 */
package com.zalmetia.zllclient.activity.auction;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalmetia.zllclient.R;

class AuctionUiHandler extends Handler {
    final AuctionDetailActivity activity;

    AuctionUiHandler(AuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Setting canBid here stops AuctionCountdownTask from sending message 1 again.
        if (msg.what == 1) {
            activity.canBid = true;
            activity.tvTimeSpan.setText("距结束仅剩");
            // An alpha of 255 gives solid white. The dimmed branches use 122 of 255, which is
            // about half opacity.
            activity.bidTitleTextView.setTextColor(Color.argb(255, 255, 255, 255));
            activity.bidSubTitleTextView.setTextColor(Color.argb(255, 255, 255, 255));
        } else if (msg.what == AuctionDetailActivity.MSG_DIM_BID_TITLES) {
            activity.bidTitleTextView.setTextColor(Color.argb(122, 255, 255, 255));
            activity.bidSubTitleTextView.setTextColor(Color.argb(122, 255, 255, 255));
        } else if (msg.what == AuctionDetailActivity.MSG_AUCTION_ENDED) {
            activity.canBid = false;
            activity.remindLayout.setVisibility(View.INVISIBLE);
            activity.bidTitleTextView.setTextColor(Color.argb(122, 255, 255, 255));
            activity.bidSubTitleTextView.setTextColor(Color.argb(122, 255, 255, 255));
            activity.tvTips.setText(R.string.has_over);
            activity.timeLayout.setVisibility(View.GONE);
            activity.countDownView.setVisibility(View.GONE);
            activity.tipsLayout.setVisibility(View.VISIBLE);
            // Cancelling the timer stops further ticks. The null check covers an ended message
            // that was already queued before the timer was cleared.
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
                activity.countdownTimer = null;
            }
        } else if (msg.what == 4) {
            if (activity.remindLayout.isShown())
                activity.remindLayout.setVisibility(View.INVISIBLE);
        }
    }
}
