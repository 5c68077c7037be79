/*
 * Confirm handler for removing one favorite from FavListActivity. On item 0 it shows the HUD and
 * sends the member id plus the row's "id" as "fav_id". FavCancelCallback handles the reply and
 * later removes that same row.
 */
package com.zalmetia.zllclient.activity.member;

import com.bigkoo.alertview.OnItemClickListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消收藏的确认点击
 */
class FavCancelClick implements OnItemClickListener {

    final FavListActivity activity;
    final int position;

    FavCancelClick(FavListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            activity.progressHud.showWithStatus("正在取消...");
            Map map = new HashMap<>();
            map.put("app_mid", activity.memberId);
            // "fav_id" is only added while dataList is non-empty; the request is sent either way.
            if (!EmptyUtils.isEmpty(activity.dataList)) {
                map.put("fav_id", ((Map) activity.dataList.get(this.position)).get("id"));
            }
            activity.apiClient.deleteFavorite(new FavCancelCallback(this), activity.context, map);
        }
    }
}
