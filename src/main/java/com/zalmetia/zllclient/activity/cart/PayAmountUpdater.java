/*
 * Runnable that shows a computed payable amount in priceView. The pay-type choices are visible
 * only when the amount parses above zero. Each run resets the choice to WeiXin, with bank
 * unchecked.
 */
package com.zalmetia.zllclient.activity.cart;

import android.view.View;

class PayAmountUpdater implements Runnable {
    private final PayKeyboardListener owner;
    private final String text;

    PayAmountUpdater(PayKeyboardListener owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.activity.priceView.setText(text);
        if (owner.activity.parseAmount(text) > 0)
            owner.activity.payTypeLayout.setVisibility(View.VISIBLE);
        else
            owner.activity.payTypeLayout.setVisibility(View.GONE);
        owner.activity.weixinCheck.setChecked(true);
        owner.activity.bankCheck.setChecked(false);
    }
}
