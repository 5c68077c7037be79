package com.zalmetia.zllclient.fragment.cart;

import android.os.Handler;
import android.os.Message;

/**
 * Hides the loading indicator for any message; the message's what is not checked.
 */
class CartRefreshHandler2 extends Handler {
    final CartFragment cartFragment;

    CartRefreshHandler2(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void handleMessage(Message message2) {
        cartFragment.hideLoading();
    }
}
