/*
 * Reads a typed ResponseResult and passes a status map to the wrapped listener. On status 1 it
 * sets sts "1" and copies the list array as a list of maps if the reply has one. Otherwise it sets
 * sts "0" with the result message.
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

class ListStatusListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    ListStatusListener(ApiClient request, ResponseListener listener){
        this.request = request;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String result) {
        ResponseResult response = JSON.parseObject(result, ResponseResult.class);
        Map data = new HashMap();
        if (response.getSts() == 1) {
            // if success
            data.put("sts", "1");
            // data has to be a JSON object on success for this cast to hold.
            JSONObject jo = (JSONObject) response.getData();
            if (!isNull(jo.get("list"))) {
                // A list value that is not a JSON array would fail the cast.
                List<Map<String, Object>> list = JsonUtils.toMapList((JSONArray)jo.get("list"));
                data.put("list", list);
            }
            listener.onSuccess(data);
        } else {
            // if fail
            data.put("sts", "0");
            data.put("msg", response.getMsg());
            // Failures reach the receiver via onSuccess, distinguished only by sts "0".
            listener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        listener.onFailure(errorMsg);
    }
}
