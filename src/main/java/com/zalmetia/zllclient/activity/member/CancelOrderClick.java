/*
 * Confirm handler for closing one order in OrderListActivity. On the first item it builds a
 * request from the row's "or_id" and, if typed, the reason in the activity's content field, then
 * shows the HUD and sends it. CancelOrderCallback takes the reply and removes the row at the
 * stored position.
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.bigkoo.alertview.OnItemClickListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消订单的点击
 */
class CancelOrderClick implements OnItemClickListener {

    final OrderListActivity activity;
    /**
     * Index of the order in activity.orderList, fixed when the dialog was created; not the same as
     * the clicked item index given to onItemClick.
     */
    final int position;

    CancelOrderClick(OrderListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onItemClick(Object o, int position) {
        activity.hideKeyboard();
        // Item 0 is the confirm choice; any other item only hides the keyboard.
        if (position == 0) {
            Map<String, String> map = new HashMap<>();
            Map<?, ?> dataMap = (Map<?, ?>) activity.orderList.get(this.position);
            if (!EmptyUtils.isEmpty(dataMap.get("or_id"))) {
                map.put("or_id", dataMap.get("or_id").toString());
                // An empty reason is left out of the request rather than sent as an empty string.
                if (!EmptyUtils.isEmpty(activity.contentEdit.getText().toString())) {
                    map.put("content", activity.contentEdit.getText().toString());
                }
                activity.progressHud.showWithStatus("正在关闭...");
                activity.apiClient.closeOrder(new CancelOrderCallback(this), activity.context, map);
            } else {
                Toast.makeText(activity.context, "订单编号有误", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
