package com.zalmetia.zllclient.base;

import com.a.a.b_2;
import com.a.a.e_2;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Gathers up to four preview lists into one map. Each key appears only when its list is non-empty,
 * so a missing key means no entries of that kind.
 */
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
        ResponseResult responseresult = com.a.a.a_2.a(s, ResponseResult.class);
        // Any sts other than 1 passes the server message to onFailure instead.
        if(responseresult.getSts() == 1)
        {
            Map map = new HashMap();
            e_2 jsonobject = (e_2)responseresult.getData();
            // When data is empty, the map stays empty but is still delivered as a success.
            if(!EmptyUtils.isEmpty(jsonobject))
            {
                if(!EmptyUtils.isEmpty(jsonobject.get("unionAuctionRoomPreLst")))
                {
                    map.put("unionAuctionRoomPreLst", JsonUtils.toMapList((b_2)jsonobject.get("unionAuctionRoomPreLst")));
                }
                if(!EmptyUtils.isEmpty(jsonobject.get("auctionRoomPreLst")))
                {
                    map.put("auctionRoomPreLst", JsonUtils.toMapList((b_2)jsonobject.get("auctionRoomPreLst")));
                }
                if(!EmptyUtils.isEmpty(jsonobject.get("unionAuctionBargainPreLst")))
                {
                    map.put("unionAuctionBargainPreLst", JsonUtils.toMapList((b_2)jsonobject.get("unionAuctionBargainPreLst")));
                }
                if(!EmptyUtils.isEmpty(jsonobject.get("bargainRoomPreLst")))
                {
                    map.put("bargainRoomPreLst", JsonUtils.toMapList((b_2)jsonobject.get("bargainRoomPreLst")));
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
