/*
 * Reports only whether the request succeeded. When the parsed ResponseResult has sts 1, the caller
 * gets a map holding just sts as the Integer 1, not the string used by the other status callbacks,
 * and the reply's data is not passed on. Any other status sends the server msg to onFailure.
 */
package com.zalmetia.zllclient.base;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

import java.util.HashMap;
import java.util.Map;

class StatusOkCallback extends ResponseListener
{
    final ApiClient owner;
    final ResponseListener listener;

    StatusOkCallback(ApiClient client, ResponseListener responseListener)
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
            Map map = new HashMap();
            map.put("sts", Integer.valueOf(1));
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
