/*
 * Runnable that puts the given text into PayOrderActivity's useMarginEdit when run; it is the
 * margin counterpart of BalanceTextUpdater.
 */
package com.zalmetia.zllclient.activity.cart;

class MarginTextUpdater implements Runnable {
    private final PayOrderActivity activity;
    private final String text;

    MarginTextUpdater(PayOrderActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.useMarginEdit.setText(text);
    }
}
