/*
 * Reduces a ResponseResult to a small map with sts as the String "1" or "0"; success carries
 * nothing else, while any other status adds msg and possibly new_id. Transport failures are
 * forwarded to onFailure unchanged.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Every parsed response goes to onSuccess. Callers read "sts" ("1" or "0") to tell the outcomes
 * apart.
 */
class StatusNewIdListener extends ResponseListener {

    final ApiClient client;
    final ResponseListener listener;

    StatusNewIdListener(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        ResponseResult result = JSON.parseObject(response, ResponseResult.class);
        Map<String, Object> map = new HashMap<>();
        if (result.getSts() == 1) {
            map.put("sts", "1");
            listener.onSuccess(map);
        } else {
            map.put("sts", "0");
            // msg is stored even when null, so the key is present with a null value.
            map.put("msg", result.getMsg());
            // On a non-1 status, new_id carries the data's string form, when there is data, alongside msg.
            if (result.getData() != null) {
                // Example: sts 0 with data 57 yields {"sts":"0","msg":...,"new_id":"57"}.
                map.put("new_id", result.getData().toString());
            }
            listener.onSuccess(map);
        }
    }

    @Override
    public void onFailure(String error) {
        listener.onFailure(error);
    }

}
