/*
 * Handles a tap on the sale option of SearchTypePopup: reports false to the popup's listener if
 * one is set, then dismisses the popup.
 */
package com.zalmetia.zllclient.custom;

import android.view.View;

class SaleOptionClickListener implements View.OnClickListener {

    private final SearchTypePopup popup;

    SaleOptionClickListener(SearchTypePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onResult(false);
        }
        popup.dismiss();
    }

}
