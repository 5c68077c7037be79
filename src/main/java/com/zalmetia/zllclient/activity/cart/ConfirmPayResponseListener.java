/*
 * Handles the server's answer to the pay-order confirmation for PayOrderActivity. The base handler
 * runs and the HUD is dismissed first. An sts of "1" then either starts the WeiXin payment or
 * navigates back, and any other sts shows a failure toast. A request failure only dismisses the
 * HUD and toasts.
 */
package com.zalmetia.zllclient.activity.cart;

import android.widget.Toast;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

class ConfirmPayResponseListener extends ResponseListener {
    private final PayOrderActivity activity;

    ConfirmPayResponseListener(PayOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> result) {
        super.onSuccess(result);
        activity.progressHud.dismiss();
        // sts is compared as text, so an Integer 1 and the string "1" both pass.
        if (result.get("sts").toString()
                .equals("1")) {
            // A prepayid starts the WeiXin payment, and data without one does nothing. With no
            // data the order is settled: back to the launching screen when one was named.
            if (!EmptyUtils.isEmpty(result.get("data"))) {
                Map data_map = (Map) result.get("data");
                if (!EmptyUtils
                        .isEmpty(data_map.get("prepayid"))) {
                    String prepayid = (String) data_map
                            .get("prepayid");
                    activity.launchWechatPay(prepayid);
                }
            } else {
                // With no launching screen recorded, a settled order leaves the user on this
                // screen.
                if (!EmptyUtils.isEmpty(activity.fromActivity)) {
                    activity.navigateBack();
                }
            }
        } else {
            Toast.makeText(activity.context, "确认订单失败",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String error) {
        activity.progressHud.dismiss();
        Toast.makeText(activity.context, "获取数据失败", Toast.LENGTH_SHORT)
                .show();
    }
}
