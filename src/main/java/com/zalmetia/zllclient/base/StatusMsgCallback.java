/*
 * Reduces a parsed reply to a map with sts "1" plus data, or sts "0" alone, and attaches a
 * non-empty msg as a string on either path. The result always goes to onSuccess, so callers decide
 * success from sts. Only transport failures are sent to onFailure.
 */
package com.zalmetia.zllclient.base;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

class StatusMsgCallback extends ResponseListener
{
    final ApiClient owner;
    final ResponseListener listener;

    StatusMsgCallback(ApiClient client, ResponseListener responseListener)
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
        }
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
