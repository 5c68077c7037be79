/*
 * Converts a response into a success flag for the wrapped listener. After parsing the text as a
 * ResponseResult, status 1 leads to onSuccess(true) and every other status to onFailure with the
 * server's message; transport errors reach onFailure unchanged.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

class StatusResultListener extends ResponseListener {

    final ApiClient client;
    final ResponseListener listener;

    StatusResultListener(ApiClient client, ResponseListener listener) {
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
