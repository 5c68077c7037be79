/*
 * Checks only the sts of a ResponseResult and discards its data; transport failures and non-1
 * statuses both end in onFailure, so callers see a single error path.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * On success this delivers only {"sts": 1}; any other sts passes the server message to onFailure.
 */
class StatusOnlyListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    StatusOnlyListener(ApiClient request, ResponseListener listener){
        this.request = request;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String result) {
        ResponseResult response = JSON.parseObject(result, ResponseResult.class);
        if (response.getSts() == 1) {
            Map<String, Object> map = new HashMap<>();
            // sts is an Integer here, unlike the String "1" from StatusNewIdListener, so callers
            // must compare against the number.
            map.put("sts", Integer.valueOf(1));
            listener.onSuccess(map);
        } else {
            listener.onFailure(response.getMsg());
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        listener.onFailure(errorMsg);
    }
}
