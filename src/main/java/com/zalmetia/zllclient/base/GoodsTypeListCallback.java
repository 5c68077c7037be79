/*
 * Parses a raw reply into a ResponseResult. On sts 1, it converts the goodsType array inside data
 * into a list of maps for the caller's onSuccess. Any other status sends the server msg to
 * onFailure, and transport failures are passed on unchanged.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

class GoodsTypeListCallback extends ResponseListener
{
    final ApiClient owner;
    final ResponseListener listener;

    GoodsTypeListCallback(ApiClient client, ResponseListener responseListener)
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
            // Starts empty, so a status-1 reply with no data or no goodsType still delivers an
            // empty list, never null.
            List list = new ArrayList();
            JSONObject jsonobject = (JSONObject)responseresult.getData();
            if(!EmptyUtils.isEmpty(jsonobject) && !EmptyUtils.isEmpty(jsonobject.get("goodsType")))
            {
                list.addAll(JsonUtils.toMapList((JSONArray)jsonobject.get("goodsType")));
            }
            listener.onSuccess(list);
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
