/*
 * Builds a string-status map from the parsed reply and always reports it via onSuccess. On success
 * it carries data. On failure it carries err and msg only when they are non-empty; e.g.
 * {"sts":0,"msg":"x"} becomes {sts:"0", msg:"x"}. Transport failures alone reach onFailure.
 */
package com.zalmetia.zllclient.base;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

class StatusErrorMsgCallback extends ResponseListener
{
    final ApiClient owner;
    final ResponseListener listener;

    StatusErrorMsgCallback(ApiClient client, ResponseListener responseListener)
    {
        super();
        owner = client;
        listener = responseListener;
    }

    @Override
    public void onSuccess(String s)
    {
        Map map = com.alibaba.fastjson.JSON.parseObject(s, HashMap.class);
        Map map1 = new HashMap();
        if(map.get("sts") == Integer.valueOf(1))
        {
            map1.put("sts", "1");
            map1.put("data", map.get("data"));
            listener.onSuccess(map1);
        } else
        {
            map1.put("sts", "0");
            if(!EmptyUtils.isEmpty(map.get("err")))
            {
                // A non-empty err must have parsed as a JSON object, because it is cast to Map
                // before being stored.
                map1.put("err", (Map)map.get("err"));
            }
            if(!EmptyUtils.isEmpty(map.get("msg")))
            {
                map1.put("msg", map.get("msg").toString());
            }
            listener.onSuccess(map1);
        }
    }

    @Override
    public void onFailure(String s)
    {
        listener.onFailure(s);
    }
}
