/*
 * Reports the server status to the caller as a map instead of splitting success and failure. Both
 * status outcomes call onSuccess, and only a transport error reaches onFailure.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

import java.util.HashMap;
import java.util.Map;

class StatusMapListener extends ResponseListener {

    final ApiClient client;
    final ResponseListener listener;

    StatusMapListener(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        ResponseResult result = JSON.parseObject(response, ResponseResult.class);
        Map<String, Object> map = new HashMap<>();
        if (result.getSts() == 1) {
            // On status 1 the map holds sts "1" and, when the data is present and non-empty as
            // text, newId; data 42 gives newId "42".
            map.put("sts", "1");
            // Concatenation turns the data into a String; absent data gives no id.
            String newId = result.getData() == null ? "" : "" + result.getData();
            if (!EmptyUtils.isEmpty(newId)) {
                map.put("newId", newId);
            }
            listener.onSuccess(map);
        } else {
            JSONObject data = (JSONObject) result.getData();
            // Any other status yields sts "0" plus the data object and the server message, so
            // callers must check sts themselves.
            map.put("sts", "0");
            map.put("data", data);
            map.put("msg", result.getMsg());
            listener.onSuccess(map);
        }
    }

    @Override
    public void onFailure(String error) {
        listener.onFailure(error);
    }

}
