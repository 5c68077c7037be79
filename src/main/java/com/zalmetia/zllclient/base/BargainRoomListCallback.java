/*
 * Parses a raw bargain-room reply into a ResponseResult and, when sts is 1, converts up to two
 * room arrays from its data into lists of maps for the caller. A non-1 status reports the server
 * msg through onFailure, and transport failures pass straight through.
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

class BargainRoomListCallback extends ResponseListener
{
    final ApiClient owner;
    final ResponseListener listener;

    BargainRoomListCallback(ApiClient client, ResponseListener responseListener)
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
            // Always created, so a successful reply whose data is missing or empty still reaches
            // onSuccess as an empty map; e.g. only bargainRoomLst present gives a map with that
            // single key.
            Map map = new HashMap();
            JSONObject jsonobject = (JSONObject)responseresult.getData();
            if(!EmptyUtils.isEmpty(jsonobject))
            {
                if(!EmptyUtils.isEmpty(jsonobject.get("unionBargainRoomLst")))
                {
                    map.put("unionBargainRoomLst", JsonUtils.toMapList((JSONArray)jsonobject.get("unionBargainRoomLst")));
                }
                if(!EmptyUtils.isEmpty(jsonobject.get("bargainRoomLst")))
                {
                    map.put("bargainRoomLst", JsonUtils.toMapList((JSONArray)jsonobject.get("bargainRoomLst")));
                }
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
