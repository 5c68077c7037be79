/*
 * Shows the outcome of a ship-reminder request on OrderListActivity: the server's "msg" when
 * present, otherwise a fixed failure toast. It never touches the progress HUD, and transport
 * failures are ignored without feedback.
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.Map;

/**
 * 提醒发货的回调
 */
class RemindOrderCallback extends ResponseListener {
    final OrderListActivity activity;

    RemindOrderCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> data) {
        super.onSuccess(data);
        if (!EmptyUtils.isEmpty(data.get("msg"))) {
            Toast.makeText(activity.context, data.get("msg").toString(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context, "提醒失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String message) {
    }
}
