/*
 * Both callbacks return at once, so nothing on the cart screen changes when a request using this
 * listener succeeds or fails. The fragment is held only as a field.
 */
package com.zalmetia.zllclient.fragment.cart;

import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

/**
 * Both callbacks are empty; the response and any failure are ignored.
 */
class SilentDeleteListener extends ResponseListener {
    final CartFragment cartFragment;

    SilentDeleteListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onSuccess(Map<?, ?> map) {
    }

    @Override
    public void onFailure(String error) {
    }
}
