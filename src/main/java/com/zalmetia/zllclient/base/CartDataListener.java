/*
 * Extracts cart contents from a response for the caller's listener. On status 1 the shopCartAr and
 * suppAr values of the data object are copied unchanged into a new map under the same keys. Other
 * statuses report the server message through onFailure, and transport errors are forwarded.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

import java.util.HashMap;
import java.util.Map;

class CartDataListener extends ResponseListener {

    final ApiClient client;
    final ResponseListener listener;

    CartDataListener(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        ResponseResult result = JSON.parseObject(response, ResponseResult.class);
        if (result.getSts() == 1) {
            JSONObject data;
            Map<String, Object> map = new HashMap<>();
            data = (JSONObject) result.getData();
            // Empty data still ends in onSuccess, just with an empty map. Each key is added only
            // when its value is reported non-empty, so callers may see neither key, one, or both.
            if (!EmptyUtils.isEmpty(data)) {
                if (!EmptyUtils.isEmpty(data.get("shopCartAr"))) {
                    map.put("shopCartAr", data.get("shopCartAr"));
                }
                if (!EmptyUtils.isEmpty(data.get("suppAr"))) {
                    map.put("suppAr", data.get("suppAr"));
                }
            }
            listener.onSuccess(map);
        } else {
            listener.onFailure(result.getMsg());
        }
    }

    @Override
    public void onFailure(String error) {
        listener.onFailure(error);
    }

}
