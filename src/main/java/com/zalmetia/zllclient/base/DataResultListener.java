/*
 * Hands the response's data object straight to the caller's listener. The text is parsed into a
 * ResponseResult; status 1 passes getData(), cast to a JSONObject, to onSuccess, while other
 * statuses pass the server message to onFailure. Transport errors are forwarded as they arrive.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

class DataResultListener extends ResponseListener {

    final ApiClient client;
    final ResponseListener listener;

    DataResultListener(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        ResponseResult result = JSON.parseObject(response, ResponseResult.class);
        if (result.getSts() == 1) {
            JSONObject data = (JSONObject) result.getData();
            listener.onSuccess(data);
        } else {
            listener.onFailure(result.getMsg());
        }
    }

    @Override
    public void onFailure(String error) {
        listener.onFailure(error);
    }

}
