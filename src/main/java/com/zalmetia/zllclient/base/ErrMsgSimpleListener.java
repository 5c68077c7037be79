/*
 * Builds a status map from the raw JSON reply and hands it to the wrapped listener through
 * onSuccess. A status of 1 gives only sts "1". Any other status gives sts "0" plus err and msg
 * when present.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import static com.zalmetia.zllclient.utils.ObjectUtils.isNull;

class ErrMsgSimpleListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    ErrMsgSimpleListener(ApiClient request, ResponseListener listener){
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
            if (!isNull(response.get("err"))) {
                // The Map cast requires err to be a JSON object in the reply.
                data.put("err", (Map) response.get("err"));
            }
            if (!isNull(response.get("msg"))) {
                data.put("msg", response.get("msg").toString());
            }
        }
        // A single call covers both branches, so receivers inspect sts to see the outcome.
        listener.onSuccess(data);
    }

    @Override
    public void onFailure(String errorMsg) {
        listener.onFailure(errorMsg);
    }
}
