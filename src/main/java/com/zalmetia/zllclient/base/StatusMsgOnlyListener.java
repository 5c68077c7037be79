/*
 * Converts the raw JSON reply into sts "1" or "0" and an optional message, delivered to the
 * wrapped listener through onSuccess for both outcomes.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import static com.zalmetia.zllclient.utils.ObjectUtils.isNull;

class StatusMsgOnlyListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    StatusMsgOnlyListener(ApiClient request, ResponseListener listener){
        this.request = request;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String result) {
        Map response = JSON.parseObject(result, HashMap.class);
        Map data = new HashMap();
        // Only a parsed sts of 1 succeeds; a missing sts is null and falls to sts "0".
        if (response.get("sts") == Integer.valueOf(1)) {
            // if success
            data.put("sts", "1");
        } else {
            // if fail
            data.put("sts", "0");
        }
        if (!isNull(response.get("msg"))) {
            // Any msg value is stored as text via toString, on either branch.
            data.put("msg", response.get("msg").toString());
        }
        listener.onSuccess(data);
    }

    @Override
    public void onFailure(String errorMsg) {
        listener.onFailure(errorMsg);
    }
}
