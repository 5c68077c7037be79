/*
 * Rebuilds the raw JSON reply as a map holding sts "1" or "0" and the message if one exists, then
 * passes it on through onSuccess.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import static com.zalmetia.zllclient.utils.ObjectUtils.isNull;

class MsgOnlyPlainListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    MsgOnlyPlainListener(ApiClient request, ResponseListener listener){
        this.request = request;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String result) {
        Map response = JSON.parseObject(result, HashMap.class);
        Map data = new HashMap();
        // A reply with no sts field yields null and so lands in the failure branch.
        if (response.get("sts") == Integer.valueOf(1)) {
            // if success
            data.put("sts", "1");
        } else {
            // if fail
            data.put("sts", "0");
        }
        if (!isNull(response.get("msg"))) {
            // The message is copied on both branches and converted to its string form.
            data.put("msg", response.get("msg").toString());
        }
        listener.onSuccess(data);
    }

    @Override
    public void onFailure(String errorMsg) {
        listener.onFailure(errorMsg);
    }
}
