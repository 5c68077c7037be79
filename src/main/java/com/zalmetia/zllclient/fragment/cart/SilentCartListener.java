/*
 * A response listener that ignores both the success reply and the failure message of any request
 * it is passed to.
 */
package com.zalmetia.zllclient.fragment.cart;

import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

class SilentCartListener extends ResponseListener {
    final CartFragment cartFragment;

    SilentCartListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onSuccess(Map<?, ?> map) {
    }

    @Override
    public void onFailure(String error) {
    }
}
