/*
 * Converts a typed ResponseResult into a map for the wrapped listener. On success it exposes the
 * detList entries as a list of maps and the memberAcct value, each only when present. On failure
 * it carries sts "0" and the result message. Both outcomes go to onSuccess.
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

class DetailMemberListener extends ResponseListener {

    final ApiClient request;
    final ResponseListener listener;

    DetailMemberListener(ApiClient request, ResponseListener listener){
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
            // The cast requires data to be a JSON object whenever the status is 1.
            JSONObject jo = (JSONObject) response.getData();

            if (!isNull(jo.get("detList"))) {
                // The cast requires detList to be a JSON array. toMapList then yields a List of
                // maps rather than a fastjson array.
                List<Map<String, Object>> dataList = JsonUtils.toMapList((JSONArray)jo.get("detList"));
                data.put("detList", dataList);
            }
            if (!isNull(jo.get("memberAcct"))) {
                // memberAcct is passed through as parsed, without conversion.
                data.put("memberAcct", jo.get("memberAcct"));
            }
            listener.onSuccess(data);
        } else {
            // if fail
            data.put("sts", "0");
            data.put("msg", response.getMsg());
            listener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        listener.onFailure(errorMsg);
    }
}
