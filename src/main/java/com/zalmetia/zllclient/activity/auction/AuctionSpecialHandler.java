/*
 * Handler for the auction room page: message 1 hides optionLayout, message 2 shows it, and it
 * ignores other codes. The timer tasks send these from their own thread, so the view change runs
 * on this handler's looper.
 */
package com.zalmetia.zllclient.activity.auction;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 拍品专场页面 的 Handler 处理
 */

class AuctionSpecialHandler extends Handler {

    final AuctionSpecialActivity activity;

    AuctionSpecialHandler(AuctionSpecialActivity context) {
        this.activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.optionLayout.setVisibility(View.GONE);
        } else if (msg.what == 2) {
            activity.optionLayout.setVisibility(View.VISIBLE);
        }
    }

};
