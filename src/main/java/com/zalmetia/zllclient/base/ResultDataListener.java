/*
 * Reads the reply into a plain HashMap rather than a ResponseResult and builds a new map whose
 * values are all Strings, so callers compare sts with "1" rather than with a number; only
 * transport failures reach onFailure.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import static com.zalmetia.zllclient.utils.ObjectUtils.isNull;

/**
 * On sts 1 hands over the new order id as the String orid beside sts "1"; otherwise sts "0" and
 * msg. Both go to onSuccess.
 */
class ResultDataListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    ResultDataListener(ApiClient request, ResponseListener listener){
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
            JSONObject jo = (JSONObject) response.get("data");
            if (!isNull(jo) && !isNull(jo.get("orid"))) {
                // Example: {"sts":1,"data":{"orid":205}} yields {"sts":"1","orid":"205"}; without
                // data or orid only sts is set.
                data.put("orid", jo.get("orid").toString());
            }
        } else {
            // if fail
            data.put("sts", "0");
            // A failure reply without msg yields just {"sts":"0"}.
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
