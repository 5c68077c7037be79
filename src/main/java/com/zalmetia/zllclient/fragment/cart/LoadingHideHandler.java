/*
 * Ends the cart fragment's loading state whenever any message reaches this Handler. It uses the
 * implicit no-argument super constructor, so it is bound to the looper of the thread that creates
 * it.
 */
package com.zalmetia.zllclient.fragment.cart;

import android.os.Handler;
import android.os.Message;

/**
 * Hides the loading indicator for any message; the message's what is not checked.
 */
class LoadingHideHandler extends Handler {
    final CartFragment cartFragment;

    LoadingHideHandler(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void handleMessage(Message message) {
        cartFragment.hideLoading();
    }
}
