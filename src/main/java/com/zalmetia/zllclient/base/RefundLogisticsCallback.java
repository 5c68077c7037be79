/*
 * Parses a raw refund reply into a ResponseResult. When sts is 1, it collects from data the
 * refundLogisticsList array, converted to a list of maps, and the info value into one map for
 * onSuccess. Any other status passes the server msg to onFailure, and transport failures are
 * forwarded unchanged.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

class RefundLogisticsCallback extends ResponseListener
{
    final ApiClient owner;
    final ResponseListener listener;

    RefundLogisticsCallback(ApiClient client, ResponseListener responseListener)
    {
        super();
        owner = client;
        listener = responseListener;
    }

    @Override
    public void onSuccess(String s)
    {
        ResponseResult responseresult = com.alibaba.fastjson.JSON.parseObject(s, ResponseResult.class);
        if(responseresult.getSts() == 1)
        {
            JSONObject jsonobject = (JSONObject)responseresult.getData();
            Map map = new HashMap();
            if(jsonobject.containsKey("refundLogisticsList") && !EmptyUtils.isEmpty(jsonobject.get("refundLogisticsList")))
            {
                map.put("refundLogisticsList", JsonUtils.toMapList((JSONArray)jsonobject.get("refundLogisticsList")));
            }
            // info is stored as fastjson returned it, without conversion, unlike the list, which
            // becomes a list of maps; each key is present only when non-empty.
            if(jsonobject.containsKey("info") && !EmptyUtils.isEmpty(jsonobject.get("info")))
            {
                map.put("info", jsonobject.get("info"));
            }
            listener.onSuccess(map);
        } else
        {
            listener.onFailure(responseresult.getMsg());
        }
    }

    @Override
    public void onFailure(String s)
    {
        listener.onFailure(s);
    }
}
