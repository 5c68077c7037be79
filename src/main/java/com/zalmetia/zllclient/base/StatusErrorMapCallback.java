/*
 * Reshapes a parsed reply into a status map delivered through onSuccess on both branches. Success
 * carries sts "1" and data. Failure carries sts "0" plus err and msg, each only when non-empty, so
 * a failure with neither is just {sts:"0"}. onFailure is reserved for transport errors.
 */
package com.zalmetia.zllclient.base;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

class StatusErrorMapCallback extends ResponseListener
{
    final ApiClient owner;
    final ResponseListener listener;

    StatusErrorMapCallback(ApiClient client, ResponseListener responseListener)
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
                // The cast requires a non-empty err to have parsed as a JSON object, i.e. a Map;
                // an err of any other type would throw ClassCastException at this point.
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
