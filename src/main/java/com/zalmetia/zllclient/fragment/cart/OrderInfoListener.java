/*
 * Fills an existing Order from the order-info reply and passes it to
 * CartFragment.startConfirmOrder; an empty reply or a failure starts nothing.
 */
package com.zalmetia.zllclient.fragment.cart;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.Order;

import java.util.Map;

class OrderInfoListener extends ResponseListener {
    final CartFragment cartFragment;
    final Order order;

    OrderInfoListener(CartFragment cartFragment, Order order) {
        this.cartFragment = cartFragment;
        this.order = order;
    }

    @Override
    public void onSuccess(Map<?, ?> map) {
        if (!EmptyUtils.isEmpty(map)) {
            order.setBusiType(map.get("busiType") + "");
            order.setAmt(map.get("amt") + "");
            // curAddrId is copied only when present, so the order keeps any address id it already
            // had; the other fields become the text "null" when missing.
            if (!EmptyUtils.isNull(map.get("curAddrId"))) {
                order.setCurAddrId(map.get("curAddrId") + "");
            }
            order.setIds(map.get("ids") + "");
            cartFragment.startConfirmOrder(order);
        }
    }

    @Override
    public void onFailure(String error) {
    }
}
