/*
 * Parses a draw-list reply into ResponseResult and rebuilds it as a flat map for the listener. sts
 * becomes the string "1" or "0". On success each known field of data is copied across only when
 * present, and the two arrays are turned into lists of maps.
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

/**
 * Collects cardList, currCard, list, memberAcct and drawStsAr from data on success. On failure it
 * reports sts "0" with msg. Both arrive through onSuccess.
 */
class DrawListListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    DrawListListener(ApiClient request, ResponseListener listener){
        this.request = request;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String result) {
        ResponseResult response = JSON.parseObject(result, ResponseResult.class);
        Map data = new HashMap();
        // getSts is compared with 1, so any other value, such as 0 or 2, takes the failure branch.
        if (response.getSts() == 1) {
            // if success
            data.put("sts", "1");
            // data must be a non-null JSON object when sts is 1.
            JSONObject jo = (JSONObject) response.getData();

            if (!isNull(jo.get("cardList"))) {
                // cardList and list must be JSON arrays, or the casts throw. Absent ones leave
                // their key out.
                List<Map<String, Object>> dataCardList = JsonUtils.toMapList((JSONArray)jo.get("cardList"));
                data.put("cardList", dataCardList);
            }
            if (!isNull(jo.get("currCard"))) {
                // currCard, memberAcct and drawStsAr pass through as parsed.
                data.put("currCard", jo.get("currCard"));
            }
            if (!isNull(jo.get("list"))) {
                List<Map<String, Object>> dataList = JsonUtils.toMapList((JSONArray)jo.get("list"));
                data.put("list", dataList);
            }
            if (!isNull(jo.get("memberAcct"))) {
                data.put("memberAcct", jo.get("memberAcct"));
            }
            if (!isNull(jo.get("drawStsAr"))) {
                data.put("drawStsAr", jo.get("drawStsAr"));
            }
            // A success with none of the five fields still sends a map that holds only sts "1".
            listener.onSuccess(data);
        } else {
            // if fail
            data.put("sts", "0");
            // msg is put even when it is null, so a failure map always has the key.
            data.put("msg", response.getMsg());
            listener.onSuccess(data);
        }
    }

    /**
     * Errors raised before any reply arrives skip the map and reach the caller's onFailure as they
     * came.
     */
    @Override
    public void onFailure(String errorMsg) {
        listener.onFailure(errorMsg);
    }
}
