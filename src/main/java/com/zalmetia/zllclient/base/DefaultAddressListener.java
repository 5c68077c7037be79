/*
 * Adapts a raw JSON reply into a map for a ResponseListener. The string is parsed into a HashMap,
 * cut down to a string sts, an optional data entry and msg, and then passed on. Transport errors
 * reach onFailure unchanged.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import static com.zalmetia.zllclient.utils.ObjectUtils.isNull;

/**
 * Maps sts to "1" or "0", attaches data only on success, and adds msg whenever present.
 */
class DefaultAddressListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    DefaultAddressListener(ApiClient request, ResponseListener listener){
        this.request = request;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String result) {
        Map response = JSON.parseObject(result, HashMap.class);
        Map data = new HashMap();
        // Taken only when the parsed sts is the boxed Integer 1. For example sts 0, or a reply
        // with no sts at all, reports "0".
        if (response.get("sts") == Integer.valueOf(1)) {
            // if success
            data.put("sts", "1");
            // Unchecked, so the key exists with null when the reply lacks data.
            data.put("data", response.get("data"));
        } else {
            // if fail
            data.put("sts", "0");
        }

        if (!isNull(response.get("msg"))) {
            // msg is turned into a string whatever its parsed type, so a numeric msg arrives as
            // its text.
            data.put("msg", response.get("msg").toString());
        }
        // Server failures also arrive here.
        listener.onSuccess(data);
    }

    @Override
    public void onFailure(String errorMsg) {
        listener.onFailure(errorMsg);
    }
}
