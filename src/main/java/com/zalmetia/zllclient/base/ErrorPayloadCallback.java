/*
 * Normalises a reply into a map whose sts is the string "1" or "0". On success it carries data;
 * otherwise it carries err as parsed, which is null when the reply has no err. A non-empty msg is
 * added as a string. For example, {"sts":1,"data":{},"msg":"ok"} becomes {sts:"1", data:{},
 * msg:"ok"}. Parsed replies always go to onSuccess.
 */
package com.zalmetia.zllclient.base;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 状态成功:"sts":"1" 状态失败:"sts":"0"
 */
class ErrorPayloadCallback extends ResponseListener
{
    final ApiClient owner;
    final ResponseListener listener;

    ErrorPayloadCallback(ApiClient client, ResponseListener responseListener)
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
