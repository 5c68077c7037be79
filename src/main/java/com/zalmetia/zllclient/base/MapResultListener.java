/*
 * Checks sts on a parsed ResponseResult and hands the data object itself to the caller, with no
 * copy or conversion, so the caller reads the reply's fields directly.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

/**
 * On sts 1 the response data object (busiType, amt, curAddrId, ids) is passed through unchanged;
 * otherwise msg goes to onFailure.
 */
class MapResultListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    MapResultListener(ApiClient request, ResponseListener listener){
        this.request = request;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String result) {
        ResponseResult response = JSON.parseObject(result, ResponseResult.class);
        if (response.getSts() == 1) {
            // The cast throws if data is an array; null data is passed on as null.
            listener.onSuccess((JSONObject) response.getData());
        } else {
            listener.onFailure(response.getMsg());
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        listener.onFailure(errorMsg);
    }
}
