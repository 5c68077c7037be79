/*
 * Reshapes a typed ResponseResult for the wrapped listener, reading every field from inside its
 * data object. Status 1 contributes the list array as a list of maps; any other status contributes
 * the err value as text. msg is copied from data on both branches, no sts key is set, and both
 * outcomes go through onSuccess.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;
import com.zalmetia.zllclient.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.zalmetia.zllclient.utils.ObjectUtils.isNull;

class ResultListListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    ResultListListener(ApiClient request, ResponseListener listener){
        this.request = request;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String result) {
        ResponseResult responseResult = JSON.parseObject(result, ResponseResult.class);
        // data is read before the status check, so failed replies also need data to be a JSON
        // object.
        JSONObject response = (JSONObject) responseResult.getData();
        Map data = new HashMap();
        if (responseResult.getSts() == 1) {
            if (!isNull(response.get("list"))) {
                List<Map<String, Object>> listItem = JsonUtils.toMapList((JSONArray) response.get("list"));
                data.put("list", listItem);
            }
        } else {
            // if fail
            if (!isNull(response.get("err"))) {
                // err is stored as its toString text, not as a map.
                data.put("err", response.get("err").toString());
            }
        }
        // msg is taken from inside data, not from the top level of the reply.
        if (!isNull(response.get("msg"))) {
            data.put("msg", response.get("msg").toString());
        }
        listener.onSuccess(data);
    }

    @Override
    public void onFailure(String errorMsg) {
        listener.onFailure(errorMsg);
    }
}
