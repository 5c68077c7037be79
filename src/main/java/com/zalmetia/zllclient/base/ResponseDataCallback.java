/*
 * Unwraps a raw reply: the string is parsed into a ResponseResult. When sts is 1, its data, cast
 * to a fastjson JSONObject, is handed to the caller's onSuccess as is. Any other status delivers
 * the server msg to onFailure, and transport failures are forwarded without change.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;

class ResponseDataCallback extends ResponseListener
{
    final ApiClient owner;
    final ResponseListener listener;

    ResponseDataCallback(ApiClient client, ResponseListener responseListener)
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
