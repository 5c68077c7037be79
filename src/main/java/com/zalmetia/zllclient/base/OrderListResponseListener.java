/*
 * Extracts the orderList array from a typed ResponseResult for the wrapped listener. A status of 1
 * delivers a map holding the orders as a list of maps, or an empty map when the reply has no
 * orderList. Any other status calls onFailure with the result message, so receivers separate
 * outcomes by callback, not by a status key.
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

class OrderListResponseListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    OrderListResponseListener(ApiClient request, ResponseListener listener){
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {

        ResponseResult responseResult = JSON.parseObject(result, ResponseResult.class);
        // data is cast to a JSON object only inside this branch, so failed replies need no data.
        if (responseResult.getSts() == 1) {
            // if success
            JSONObject response = (JSONObject) responseResult.getData();
            Map data = new HashMap();
            if (!isNull(response.get("orderList"))) {
                // The cast requires orderList to be a JSON array.
                List<Map<String, Object>> orderList = JsonUtils.toMapList((JSONArray) response.get("orderList"));
                data.put("orderList", orderList);
            }

            // No sts entry is added, since only successful replies reach this call.
            listener.onSuccess(data);
        } else {
            // if fail
            listener.onFailure(responseResult.getMsg());
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        listener.onFailure(errorMsg);
    }
}
