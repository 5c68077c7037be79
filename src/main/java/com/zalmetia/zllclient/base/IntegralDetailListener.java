/*
 * Reshapes a parsed ResponseResult into a map of at most two keys for the caller, after checking
 * sts. Any field that EmptyUtils reports as empty is left out rather than stored.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * On sts 1 gives memberAcct (as parsed) and intDetList (as a list of maps) when present; otherwise
 * msg goes to onFailure.
 */
class IntegralDetailListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    IntegralDetailListener(ApiClient request, ResponseListener listener){
        this.request = request;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String result) {
        ResponseResult response = JSON.parseObject(result, ResponseResult.class);
        if (response.getSts() == 1) {
            Map<String, Object> map = new HashMap<>();
            // data must be a JSON object or absent; the cast fails on an array.
            JSONObject jo = (JSONObject) response.getData();
            if (!EmptyUtils.isEmpty(jo)) {
                if (!EmptyUtils.isEmpty(jo.get("memberAcct"))) {
                    map.put("memberAcct", jo.get("memberAcct"));
                }
                if (!EmptyUtils.isEmpty(jo.get("intDetList"))) {
                    // intDetList must be a JSON array, and each element becomes its own map.
                    map.put("intDetList", JsonUtils.toMapList((JSONArray) jo.get("intDetList")));
                }
            }
            // Sent even when nothing was found; for example data {} gives an empty map, so a
            // missing key means no such field, not an error.
            listener.onSuccess(map);
        } else {
            listener.onFailure(response.getMsg());
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        listener.onFailure(errorMsg);
    }
}
