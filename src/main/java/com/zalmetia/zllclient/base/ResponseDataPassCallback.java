/*
 * Parses the raw reply into a ResponseResult and, on sts 1, passes its data straight through as a
 * JSONObject to the caller's onSuccess, with no conversion. A non-1 status turns into onFailure
 * carrying the server msg, and a transport failure is relayed to onFailure unchanged.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

class ResponseDataPassCallback extends ResponseListener
{
    final ApiClient owner;
    final ResponseListener listener;

    ResponseDataPassCallback(ApiClient client, ResponseListener responseListener)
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
            listener.onSuccess(jsonobject);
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
