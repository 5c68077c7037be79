/*
 * Converts a reply whose data is a JSON array into a List of maps for the caller, after checking
 * that sts is 1.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.JsonUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Delivers the response data as a list of maps. Only sts 1 reaches onSuccess.
 */
class MapListListener extends ResponseListener {

    final ApiClient client;
    final ResponseListener listener;

    MapListListener(ApiClient client, ResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        ResponseResult result = JSON.parseObject(response, ResponseResult.class);
        if (result.getSts() == 1) {
            List<Map<String, Object>> list = new ArrayList<>();
            // The cast needs data to be an array or null; a JSON object here throws
            // ClassCastException.
            JSONArray data = (JSONArray) result.getData();
            // Empty data gives an empty list rather than a failure, so success always hands over a
            // non-null list.
            if (!EmptyUtils.isEmpty(data)) {
                // addAll copies the converted maps into a fresh ArrayList, so the caller owns the
                // list it receives.
                list.addAll(JsonUtils.toMapList(data));
            }
            listener.onSuccess(list);
        } else {
            // Any sts other than 1, for example 0, ends here with the server's msg and no list.
            listener.onFailure(result.getMsg());
        }
    }

    /**
     * Called for errors that happen before any reply is parsed; the message is passed on
     * untouched.
     */
    @Override
    public void onFailure(String error) {
        listener.onFailure(error);
    }

}
