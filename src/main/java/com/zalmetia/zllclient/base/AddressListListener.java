/*
 * Turns an address-list response into a map for the caller's listener. Status 1 yields a map whose
 * "addr_list" entry holds the memberAddrAr array converted by JsonUtils.toMapList, and other
 * statuses report the server message through onFailure.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.JsonUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

import java.util.HashMap;
import java.util.Map;

class AddressListListener extends ResponseListener {

    final ApiClient client;
    final ResponseListener listener;

    AddressListListener(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        ResponseResult result = JSON.parseObject(response, ResponseResult.class);
        if (result.getSts() == 1) {
            JSONObject data = (JSONObject) result.getData();
            Map<String, Object> map = new HashMap<>();
            // When EmptyUtils reports memberAddrAr empty, the key is left out rather than set to
            // an empty list, so callers must handle a missing "addr_list"; the map itself is still
            // delivered.
            if (!EmptyUtils.isEmpty(data.get("memberAddrAr"))) {
                map.put("addr_list", JsonUtils.toMapList((JSONArray) data.get("memberAddrAr")));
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
