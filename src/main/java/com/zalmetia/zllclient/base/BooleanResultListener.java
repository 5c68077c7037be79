/*
 * Reduces a response to a yes/no outcome for the wrapped listener. The text is parsed into a
 * ResponseResult; status 1 calls onSuccess(true), any other status calls onFailure with the server
 * message, and transport failures are passed through as they arrive.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

class BooleanResultListener extends ResponseListener {

    final ApiClient client;
    final ResponseListener listener;

    BooleanResultListener(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        ResponseResult result = JSON.parseObject(response, ResponseResult.class);
        if (result.getSts() == 1) {
            listener.onSuccess(true);
        } else {
            listener.onFailure(result.getMsg());
        }
    }

    @Override
    public void onFailure(String error) {
        listener.onFailure(error);
    }

}
