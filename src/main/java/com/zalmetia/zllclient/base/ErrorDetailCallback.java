/*
 * Turns a raw reply string into a small status map for the caller. When sts parses as the Integer
 * 1, the map holds sts "1" and the data; otherwise it holds sts "0" and the err value. Every
 * parsed reply goes to onSuccess, so the caller must read sts; only transport failures reach
 * onFailure.
 */
package com.zalmetia.zllclient.base;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

class ErrorDetailCallback extends ResponseListener
{
    final ApiClient owner;
    final ResponseListener listener;

    ErrorDetailCallback(ApiClient client, ResponseListener responseListener)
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
        } else
        {
            map1.put("sts", "0");
            map1.put("err", map.get("err"));
        }
        // msg is copied as a string in both branches, and only when EmptyUtils finds it non-empty.
        if(!EmptyUtils.isEmpty(map.get("msg")))
        {
            map1.put("msg", map.get("msg").toString());
        }
        listener.onSuccess(map1);
    }

    @Override
    public void onFailure(String s)
    {
        listener.onFailure(s);
    }
}
