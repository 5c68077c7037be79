/*
 * Parses a list response into a ResponseResult and, on status 1, converts the recommend_list array
 * into a list of maps kept under the same key before passing the map on; any other status, like
 * any transport failure reaching onFailure, goes to the wrapped listener's onFailure.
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
 * Exposes the recommended goods under recommend_list. Only sts 1 reaches onSuccess.
 */
class RecommendListListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    RecommendListListener(ApiClient request, ResponseListener listener){
        this.request = request;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String result) {
        ResponseResult response = JSON.parseObject(result, ResponseResult.class);
        if (response.getSts() == 1) {
            Map<String, Object> map = new HashMap<>();
            // data must be a JSON object whenever it is present; a response whose data is another
            // JSON type fails this cast.
            JSONObject jo = (JSONObject) response.getData();
            // The key is left out when the list is empty, which tells the screen there is no more.
            if (!EmptyUtils.isEmpty(jo) && !EmptyUtils.isEmpty(jo.get("recommend_list"))) {
                map.put("recommend_list", JsonUtils.toMapList((JSONArray) jo.get("recommend_list")));
            }
            // A map is delivered even when it is empty, e.g. data {"recommend_list": []} yields
            // {}.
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
