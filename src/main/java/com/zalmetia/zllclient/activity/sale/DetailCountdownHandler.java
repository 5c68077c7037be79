/*
 * Applies countdown state changes to a SaleDetailActivity's buttons and labels according to the
 * message code: 1 enables the buttons, 2 dims them, and 3 ends the sale view.
 */
package com.zalmetia.zllclient.activity.sale;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalmetia.zllclient.R;

class DetailCountdownHandler extends Handler {
  final SaleDetailActivity activity;

  DetailCountdownHandler(SaleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    // Code 1 marks the data as loaded and restores full-opacity white text on both buttons; codes
    // other than 1, 2 and 3 are ignored.
    if (message.what == 1) {
      this.activity.dataLoaded = true;
      this.activity.btnAddCart.setTextColor(Color.argb(255, 255, 255, 255));
      this.activity.btnBuyNow.setTextColor(Color.argb(255, 255, 255, 255));
      this.activity.tvTimeSpan.setText("距结束仅剩");
    } else if (message.what == 2) {
      // Alpha 122 of 255, about 48% opaque, marks the buttons unavailable. dataLoaded is left
      // unchanged.
      this.activity.btnAddCart.setTextColor(Color.argb(122, 255, 255, 255));
      this.activity.btnBuyNow.setTextColor(Color.argb(122, 255, 255, 255));
    } else if (message.what == 3) {
      // Code 3 is final: dataLoaded goes false, and the time views are hidden in favour of the
      // tips layout.
      this.activity.dataLoaded = false;
      this.activity.btnAddCart.setTextColor(Color.argb(122, 255, 255, 255));
      this.activity.btnBuyNow.setTextColor(Color.argb(122, 255, 255, 255));
      this.activity.tvTips.setText(R.string.has_over);
      this.activity.timeLayout.setVisibility(View.GONE);
      this.activity.countDownView.setVisibility(View.GONE);
      this.activity.tipsLayout.setVisibility(View.VISIBLE);
      // The null check lets code 3 arrive more than once; clearing the field after cancel makes a
      // later message skip this step.
      if (this.activity.countdownTimer != null) {
        this.activity.countdownTimer.cancel();
        this.activity.countdownTimer = null;
      }
    }
  }
}
