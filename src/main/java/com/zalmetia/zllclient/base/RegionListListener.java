/*
 * Turns a region response into a list of exactly three lists of maps, one per level, converting
 * each JSON array with JsonUtils.toMapList. Non-1 statuses and transport failures both end in the
 * wrapped listener's onFailure.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * On sts 1 hands over three lists in order: provinces, cities, areas (each empty when absent);
 * otherwise msg goes to onFailure.
 */
class RegionListListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    RegionListListener(ApiClient request, ResponseListener listener){
        this.request = request;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String result) {
        ResponseResult response = JSON.parseObject(result, ResponseResult.class);
        if (response.getSts() == 1) {
            List<List> regions = new ArrayList<>();
            JSONObject jo = (JSONObject) response.getData();
            // The order of these keys fixes the index of each level: 0 is province, 1 is city, 2
            // is area.
            String[] keys = new String[] {"province", "city", "area"};
            for (String key : keys) {
                List level = new ArrayList();
                if (!EmptyUtils.isEmpty(jo) && !EmptyUtils.isEmpty(jo.get(key))) {
                    level.addAll(JsonUtils.toMapList((JSONArray) jo.get(key)));
                }
                // Every level is added even when missing, so the outer list always has size 3;
                // e.g. data {"province":[p1,p2]} yields [[p1,p2],[],[]].
                regions.add(level);
            }
            listener.onSuccess(regions);
        } else {
            listener.onFailure(response.getMsg());
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        listener.onFailure(errorMsg);
    }
}
