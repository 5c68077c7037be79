/*
 * Parses a raw preview-room reply into a ResponseResult. On sts 1, it gathers up to four
 * preview-room arrays from data, converting each to a list of maps, and delivers them in one map
 * keyed by the reply's own field names. A non-1 status sends the server msg to onFailure, and
 * transport failures are forwarded as they are.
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

class PreviewRoomListCallback extends ResponseListener
{
    final ApiClient owner;
    final ResponseListener listener;

    PreviewRoomListCallback(ApiClient client, ResponseListener responseListener)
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
            // Each of the four keys appears only when its array is present and non-empty, so
            // callers must test for every key; e.g. data with auctionRoomPreLst and
            // bargainRoomPreLst only gives a two-key map, and missing data gives an empty one.
            Map map = new HashMap();
            JSONObject jsonobject = (JSONObject)responseresult.getData();
            if(!EmptyUtils.isEmpty(jsonobject))
            {
                if(!EmptyUtils.isEmpty(jsonobject.get("unionAuctionRoomPreLst")))
                {
                    map.put("unionAuctionRoomPreLst", JsonUtils.toMapList((JSONArray)jsonobject.get("unionAuctionRoomPreLst")));
                }
                if(!EmptyUtils.isEmpty(jsonobject.get("auctionRoomPreLst")))
                {
                    map.put("auctionRoomPreLst", JsonUtils.toMapList((JSONArray)jsonobject.get("auctionRoomPreLst")));
                }
                if(!EmptyUtils.isEmpty(jsonobject.get("unionBargainRoomPreLst")))
                {
                    map.put("unionBargainRoomPreLst", JsonUtils.toMapList((JSONArray)jsonobject.get("unionBargainRoomPreLst")));
                }
                if(!EmptyUtils.isEmpty(jsonobject.get("bargainRoomPreLst")))
                {
                    map.put("bargainRoomPreLst", JsonUtils.toMapList((JSONArray)jsonobject.get("bargainRoomPreLst")));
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
