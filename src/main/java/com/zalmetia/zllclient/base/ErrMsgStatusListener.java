/*
 * Parses the raw JSON reply into a map for the wrapped listener. Success is reduced to sts "1".
 * Failure keeps sts "0" with the err object and message when supplied. Transport errors go to
 * onFailure unchanged.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import static com.zalmetia.zllclient.utils.ObjectUtils.isNull;

class ErrMsgStatusListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    ErrMsgStatusListener(ApiClient request, ResponseListener listener){
        this.request = request;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String result) {
        Map response = JSON.parseObject(result, HashMap.class);
        Map data = new HashMap();
        // A reply lacking sts compares as null and is treated as a failure.
        if (response.get("sts") == Integer.valueOf(1)) {
            // if success
            data.put("sts", "1");
        } else {
            // if fail
            data.put("sts", "0");
            if (!isNull(response.get("err"))) {
                // The cast throws ClassCastException if err is not a JSON object.
                data.put("err", (Map) response.get("err"));
            }
            if (!isNull(response.get("msg"))) {
                data.put("msg", response.get("msg").toString());
            }
        }
        listener.onSuccess(data);
    }

    @Override
    public void onFailure(String errorMsg) {
        listener.onFailure(errorMsg);
    }
}
