/*
 * Handles the delete-favorite reply for FavCancelClick. A "sts" of "1" removes the row at the
 * owner's index from FavListActivity's dataList, refreshes the adapter and shows the empty view
 * once nothing is left. Any other status shows "msg" if present, and the HUD is dismissed on every
 * path.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;
import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.Map;

/**
 * 取消收藏的回调
 */
class FavCancelCallback extends ResponseListener {

    private final FavCancelClick owner;

    FavCancelCallback(FavCancelClick owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Map<?, ?> data) {
        super.onSuccess(data);
        owner.activity.progressHud.dismiss();
        // toString() makes both a String "1" and an Integer 1 count as success.
        if ("1".equals(data.get("sts").toString())) {
            Toast.makeText(owner.activity.context, "操作成功", Toast.LENGTH_SHORT).show();

            // Removal uses the position captured at click time, not a lookup by id.
            owner.activity.dataList.remove(owner.position);
            owner.activity.adapter.notifyDataSetChanged();
            if (owner.activity.dataList.size() == 0) {
                owner.activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                owner.activity.emptyView.setVisibility(View.GONE);
            }
        } else if (!EmptyUtils.isNull(data.get("msg"))) {
            Toast.makeText(owner.activity.context, data.get("msg").toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String message) {
        owner.activity.progressHud.dismiss();
    }
}
