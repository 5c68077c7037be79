/*
 * Handles the reply to a buy request for the current bargain item. On success it builds a one-item
 * order from the activity's product, imageUrl and salePrice and opens the order-confirmation
 * screen; on failure it only shows the failure toast. Those activity fields must already be filled
 * by the detail load before this reply arrives.
 */
package com.zalmetia.zllclient.activity.sale;

import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.cart.ConfirmOrderActivity;
import com.zalmetia.zllclient.event.CartUpdateEvent;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.Auction;
import com.zalmetia.zllclient.model.Order;
import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class BargainOrderResponseListener extends ResponseListener {

    final SaleDetailActivity owner;
    BargainOrderResponseListener(SaleDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        // The reply string s is the new cart id, which is passed on below as the order's ids.
        Logger.d("Cart id:"+s);
        EventBusUtils.post(new CartUpdateEvent());
        Auction auction = new Auction();
        auction.setId(owner.product.getId());
        auction.setGo_id(owner.product.getId());
        auction.setName(owner.product.getTitle());
        auction.setPic_fst(owner.imageUrl);
        auction.setPriceSale(owner.salePrice);
        // Quantity is fixed at one, so the order amount equals a single salePrice; for example,
        // 99.0f becomes amt "99.0".
        auction.setNumber("1");
        List<Auction> auctions = new ArrayList<>();
        auctions.add(auction);
        Order order = new Order();
        order.setAmt(owner.salePrice+"");
        order.setBusiType("BA");
        order.setIds(s);
        Intent intent = new Intent(owner, ConfirmOrderActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("auctionList", (Serializable) auctions);
        intent.putExtra("totalPrice", owner.salePrice+"");
        // The same price string goes into the order and the totalPrice extra, so both always
        // agree.
        owner.startActivityKeepingExtras(intent);
    }

    @Override
    public void onFailure(String s) {
        ToastUtils.show(owner.asContext(), owner.getString(R.string.option_failed));
    }
}
