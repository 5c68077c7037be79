/*
 * Reshapes a goods-detail response into a map for the caller's listener, with the set of keys
 * chosen by the isAuction flag given at construction. On status 1, fields shared by both kinds are
 * copied first, then either auction fields or bargain fields. Arrays of records are converted with
 * JsonUtils.toMapList, and other values are copied as they are. Any other status sends the server
 * message to onFailure, and transport errors are forwarded unchanged.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.JsonUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GoodsDetailListener extends ResponseListener {

    final ApiClient client;
    /**
     * Selects which branch of fields is read from the data: true reads the auction keys, false
     * reads the bargain keys.
     */
    final boolean isAuction;
    final ResponseListener listener;

    GoodsDetailListener(ApiClient client, boolean isAuction, ResponseListener listener) {
        this.client = client;
        this.isAuction = isAuction;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        ResponseResult result = JSON.parseObject(response, ResponseResult.class);
        if (result.getSts() == 1) {
            JSONObject data;
            Map<String, Object> map = new HashMap<>();
            data = (JSONObject) result.getData();
            // Each key is put only when EmptyUtils reports its value non-empty, so absent fields
            // are missing from the map rather than null. With empty data the caller still gets
            // onSuccess with an empty map.
            if (!EmptyUtils.isEmpty(data)) {
                if (!EmptyUtils.isEmpty(data.get("apptime"))) {
                    // apptime is stored as a String by concatenation, whatever its JSON type.
                    map.put("apptime", "" + data.get("apptime"));
                }
                if (!EmptyUtils.isEmpty(data.get("picLst"))) {
                    JSONArray array = (JSONArray) data.get("picLst");
                    List<String> picList = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        // Each picture entry gets a "@600w" suffix, so "a.jpg" becomes
                        // "a.jpg@600w", and the list keeps the array's order.
                        picList.add(array.get(i) + "@600w");
                    }
                    map.put("picLst", picList);
                }
                if (!EmptyUtils.isEmpty(data.get("is_subscribe"))) {
                    // The response key is_subscribe is exposed under the camel-case key
                    // isSubscribe.
                    map.put("isSubscribe", data.get("is_subscribe"));
                }
                if (isAuction) {
                    // Auction
                    if (!EmptyUtils.isEmpty(data.get("agent"))) {
                        map.put("agent", data.get("agent"));
                    }
                    if (!EmptyUtils.isEmpty(data.get("auctionDet"))) {
                        map.put("auctionDet", JsonUtils.toMapList((JSONArray) data.get("auctionDet")));
                    }
                    if (!EmptyUtils.isEmpty(data.get("auction"))) {
                        map.put("auction", data.get("auction"));
                    }
                    if (!EmptyUtils.isEmpty(data.get("needRecharge"))) {
                        map.put("needRecharge", data.get("needRecharge"));
                    }
                    if (!EmptyUtils.isEmpty(data.get("auctionSameRoomLst"))) {
                        map.put("auctionSameRoomLst", JsonUtils.toMapList((JSONArray) data.get("auctionSameRoomLst")));
                    }
                } else {
                    // Bargain
                    if (!EmptyUtils.isEmpty(data.get("isFav"))) {
                        map.put("isFav", data.get("isFav"));
                    }
                    if (!EmptyUtils.isEmpty(data.get("bargain"))) {
                        map.put("bargain", data.get("bargain"));
                    }
                    if (!EmptyUtils.isEmpty(data.get("bargainSameRoomLst"))) {
                        map.put("bargainSameRoomLst", JsonUtils.toMapList((JSONArray) data.get("bargainSameRoomLst")));
                    }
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
