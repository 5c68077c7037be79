/*
 * Handles a tap on the auction option of SearchTypePopup: reports true to the popup's listener if
 * one is set, then dismisses the popup.
 */
package com.zalmetia.zllclient.custom;

import android.view.View;

/**
 * 拍卖选项的点击
 *
 */
class AuctionOptionClickListener implements View.OnClickListener {

    private final SearchTypePopup popup;

    AuctionOptionClickListener(SearchTypePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onResult(true);
        }
        popup.dismiss();
    }

}
