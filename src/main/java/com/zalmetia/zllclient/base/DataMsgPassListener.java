/*
 * Turns the raw JSON reply into a map for the wrapped listener. The map holds sts "1" or "0", a
 * message only when the reply failed, and the data object whenever one is present on either
 * branch.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import static com.zalmetia.zllclient.utils.ObjectUtils.isNull;

class DataMsgPassListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    DataMsgPassListener(ApiClient request, ResponseListener listener){
        this.request = request;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String result) {
        Map response = JSON.parseObject(result, HashMap.class);
        Map data = new HashMap();
        if (response.get("sts") == Integer.valueOf(1)) {
            // if success
            data.put("sts", "1");
        } else {
            // if fail
            data.put("sts", "0");
            if (!isNull(response.get("msg"))) {
                data.put("msg", response.get("msg").toString());
            }
        }
        if (!isNull(response.get("data"))) {
            // The cast expects data to be a JSON object. An array or scalar here would throw
            // ClassCastException before the listener is called.
            data.put("data", (Map) response.get("data"));
        }
        listener.onSuccess(data);
    }

    @Override
    public void onFailure(String errorMsg) {
        listener.onFailure(errorMsg);
    }
}
