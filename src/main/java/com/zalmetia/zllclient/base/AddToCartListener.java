/*
 * Adapts an add-to-cart response for the caller's listener. The text is parsed as a ResponseResult
 * and, on status 1, the reply depends on whether a cart id was given at construction. Any other
 * status passes the server message to onFailure, and transport errors are forwarded unchanged.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

import java.util.HashMap;
import java.util.Map;

class AddToCartListener extends ResponseListener {

    final ApiClient client;
    final String cartId;
    final ResponseListener listener;

    AddToCartListener(ApiClient client, String cartId, ResponseListener listener) {
        this.client = client;
        this.cartId = cartId;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        ResponseResult result = JSON.parseObject(response, ResponseResult.class);
        if (result.getSts() == 1) {
            // With a cart id, the caller receives the cart_id from the response data as a String,
            // so 57 becomes "57"; without a cart id, the caller receives only true.
            if (!EmptyUtils.isEmpty(cartId)) {
                JSONObject data;
                Map<String, Object> map = new HashMap<>();
                data = (JSONObject) result.getData();
                if (!EmptyUtils.isEmpty(data.get("cart_id"))) {
                    listener.onSuccess("" + data.get("cart_id"));
                } else {
                    listener.onFailure("操作失败");
                }
            } else {
                listener.onSuccess(true);
            }
        } else {
            listener.onFailure(result.getMsg());
        }
    }

    @Override
    public void onFailure(String error) {
        listener.onFailure(error);
    }

}
