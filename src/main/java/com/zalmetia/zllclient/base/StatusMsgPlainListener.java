/*
 * Turns the raw JSON reply into a two-entry-at-most map of status string and message, handed to
 * the wrapped listener whatever the outcome.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import static com.zalmetia.zllclient.utils.ObjectUtils.isNull;

class StatusMsgPlainListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    StatusMsgPlainListener(ApiClient request, ResponseListener listener){
        this.request = request;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String result) {
        Map response = JSON.parseObject(result, HashMap.class);
        Map data = new HashMap();
        // A reply lacking sts gives null, which fails this test and yields sts "0".
        if (response.get("sts") == Integer.valueOf(1)) {
            // if success
            data.put("sts", "1");
        } else {
            // if fail
            data.put("sts", "0");
        }
        if (!isNull(response.get("msg"))) {
            // The message is kept on both branches and converted to a String first.
            data.put("msg", response.get("msg").toString());
        }
        listener.onSuccess(data);
    }

    @Override
    public void onFailure(String errorMsg) {
        listener.onFailure(errorMsg);
    }
}
