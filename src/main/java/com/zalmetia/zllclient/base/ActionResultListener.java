/*
 * Wraps a caller's ResponseListener for a request whose only outcome is success or failure. The
 * raw response text is parsed as a ResponseResult, and a status of 1 becomes onSuccess(true),
 * while any other status or a transport error goes to onFailure.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

class ActionResultListener extends ResponseListener {

    final ApiClient client;
    final ResponseListener listener;

    ActionResultListener(ApiClient client, ResponseListener listener) {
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
