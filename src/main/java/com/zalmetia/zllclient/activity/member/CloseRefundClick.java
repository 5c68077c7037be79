/*
 * When the member confirms closing a refund, sends the member id and the order id to the unrefund
 * request and shows a progress message.
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.bigkoo.alertview.OnItemClickListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 关闭退款的点击处理
 */
class CloseRefundClick implements OnItemClickListener {

    final OrderListActivity activity;
    final int position;

    CloseRefundClick(OrderListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // The parameter is the button index, and 0 confirms; the order row comes from the stored
        // field this.position.
        if (position == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("app_mid", activity.memberId);
            Map<?, ?> dataMap = (Map<?, ?>) activity.orderList.get(this.position);
            // Without an or_id no request is sent, and an error toast is shown instead.
            if (!EmptyUtils.isEmpty(dataMap.get("or_id"))) {
                map.put("or_id", dataMap.get("or_id").toString());
                activity.progressHud.showWithStatus("正在关闭...");
                // The listener is given this click object, so it can reach both the activity and
                // the row position.
                activity.apiClient.postUnrefund(new CloseRefundResponseListener(this), activity.context, map);
            } else {
                Toast.makeText(activity.context, "订单编号有误", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
