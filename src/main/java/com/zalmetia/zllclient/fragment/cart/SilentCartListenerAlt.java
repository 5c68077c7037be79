package com.zalmetia.zllclient.fragment.cart;

import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

/**
 * Both callbacks are empty; the response and any failure are ignored.
 */
class SilentCartListenerAlt extends ResponseListener {
    final CartFragment cartFragment;

    SilentCartListenerAlt(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onSuccess(Map<?, ?> map) {
    }

    @Override
    public void onFailure(String the) {
    }
}
