/*
 * Handles the order submission reply for ConfirmOrderActivity. The HUD is dismissed on success and
 * on failure. An sts of "1" stores the returned orid on the order and starts payment. Otherwise
 * the server's msg is shown, falling back to a generic error.
 */
package com.zalmetia.zllclient.activity.cart;

import android.widget.Toast;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.ToastUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

class SubmitOrderResponseListener extends ResponseListener {
    private final ConfirmOrderActivity activity;

    SubmitOrderResponseListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> result) {
        super.onSuccess(result);
        activity.progressHud.dismiss();
        // Prefixing with "" turns a missing sts into the string "null", which fails the check
        // instead of throwing.
        if (("" + result.get("sts"))
                .equals("1")) {
            String orderId = (String) result.get("orid");
            activity.order.setOrderId(orderId);
            activity.startPayOrder();
        } else {
            if (!EmptyUtils.isEmpty(result
                    .get("msg"))) {
                String msg = "" + result.get("msg");
                ToastUtils.show(activity.context, msg, Toast.LENGTH_SHORT);
            } else {
                ToastUtils.show(activity.context, "获取数据失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onFailure(String error) {
        activity.progressHud.dismiss();
        Toast.makeText(activity.context, "获取数据失败", Toast.LENGTH_SHORT).show();
    }
}
