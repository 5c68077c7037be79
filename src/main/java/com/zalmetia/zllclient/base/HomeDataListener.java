/*
 * Builds a map of up to four lists from a typed ResponseResult for the wrapped listener. On a
 * status of 1, each of the arrays adA1Lst, auctionSoloLst, auctionRoomLst and bargainRoomLst is
 * converted to a list of maps and stored under its own key when present. The map carries no sts
 * entry. Any other status goes to onFailure with the result message.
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

class HomeDataListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    HomeDataListener(ApiClient request, ResponseListener listener){
        this.request = request;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String result) {
        ResponseResult responseResult = JSON.parseObject(result, ResponseResult.class);

        // Failed replies are routed to onFailure here, so receivers separate outcomes by which
        // callback fires.
        if (responseResult.getSts() == 1) {
            // if success
            Map data = new HashMap();
            JSONObject dataObject = (JSONObject) responseResult.getData();
            // A null data object leaves the map empty, and the listener still receives it through
            // onSuccess.
            if (!isNull(dataObject)) {
                if (!isNull(dataObject.get("adA1Lst"))) {
                    // Each of these values must be a JSON array for the cast; toMapList then
                    // flattens it into a list of maps.
                    List<Map<String, Object>> productLst = JsonUtils.toMapList((JSONArray) dataObject.get("adA1Lst"));
                    data.put("adA1Lst", productLst);
                }

                if (!isNull(dataObject.get("auctionSoloLst"))) {
                    List<Map<String, Object>> auctionSoloLst = JsonUtils.toMapList((JSONArray) dataObject.get("auctionSoloLst"));
                    data.put("auctionSoloLst", auctionSoloLst);
                }

                if (!isNull(dataObject.get("auctionRoomLst"))) {
                    List<Map<String, Object>> auctionRoomLst = JsonUtils.toMapList((JSONArray) dataObject.get("auctionRoomLst"));
                    data.put("auctionRoomLst", auctionRoomLst);
                }
                if (!isNull(dataObject.get("bargainRoomLst"))) {
                    List<Map<String, Object>> bargainRoomLst = JsonUtils.toMapList((JSONArray) dataObject.get("bargainRoomLst"));
                    data.put("bargainRoomLst", bargainRoomLst);
                }

            }
            // Only replies with status 1 reach this call, so the map needs no status key.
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
