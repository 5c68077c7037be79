/*
 * Fills PayOrderActivity's order and coupon list from the pay-info reply. The coupon list is
 * cleared first. Then data.vo supplies the order fields and data.couponList supplies one Coupon
 * per entry. fillOrderViews and hideProgress run whatever the reply held. On failure, the activity
 * gets a retry listener that calls loadPayInfo again.
 */
package com.zalmetia.zllclient.activity.cart;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.Coupon;

import java.util.List;
import java.util.Map;

class PayOrderLoadListener extends ResponseListener {
    /**
     * Package-visible so PayOrderRetryListener can reach the activity through this listener.
     */
    final PayOrderActivity activity;

    PayOrderLoadListener(PayOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> result) {
        super.onSuccess(result);
        // Cleared before parsing so a repeated or retried load does not duplicate coupons; a reply
        // without couponList leaves the list empty.
        activity.coupons.clear();
        if (!EmptyUtils.isEmpty(result.get("data"))) {
            Map<?, ?> bigMap = (Map<?, ?>) result.get("data");
            if (!EmptyUtils.isEmpty(bigMap.get("vo"))) {
                Map<?, ?> data = (Map<?, ?>) bigMap.get("vo");
                // Each value is joined to "", so numbers become their text and a missing key is
                // stored as the string "null" rather than null.
                activity.order.setPayType(""
                        + data.get("pay_type"));
                activity.order
                        .setPayNeed(""
                                + data.get("amt_pay_need"));
                activity.order.setAmt(""
                        + data.get("amt_usable"));
                activity.order.setUseAmt(""
                        + data.get("amt_usable_use"));
                activity.order.setMargin(""
                        + data.get("margin"));
                activity.order.setUseMargin(""
                        + data.get("margin_use"));
                activity.order
                        .setOrderPrice(""
                                + data.get("amt_order"));
                activity.order
                        .setBusiType(""
                                + data.get("busi_type"));
                activity.order.setOrderName(""
                        + data.get("name"));
                activity.order
                        .setReceiveName(""
                                + data.get("receive_name"));
                activity.order
                        .setReceiveAddress(""
                                + data.get("full_addr"));
                activity.order
                        .setReceiveMobile(""
                                + data.get("receive_mobile"));
                activity.order
                        .setTime_crt(""
                                + data.get("time_crt"));
            }
            if (!EmptyUtils
                    .isEmpty(bigMap.get("couponList"))) {
                List<?> list = (List<?>) bigMap
                        .get("couponList");
                // Every entry must be a map. Its fields are stringified the same way as the vo
                // fields, and coupons are appended in the order the server sent them.
                for (int i = 0; i < list.size(); i++) {
                    Map<?, ?> couponMap = (Map<?, ?>) list
                            .get(i);
                    Coupon coupon = new Coupon();
                    coupon.setId(couponMap.get("id")
                            + "");
                    coupon.setTy(couponMap.get("ty") + "");
                    coupon.setAmt(couponMap.get("amt")
                            + "");
                    coupon.setTitle(couponMap.get("title")
                            + "");
                    coupon.setSts(couponMap.get("sts") + "");
                    coupon.setAmt_need(couponMap
                            .get("amt_need") + "");
                    coupon.setTime_use_e("" + couponMap.get("time_use_e"));
                    coupon.setTime_use_b("" + couponMap.get("time_use_b"));
                    coupon.setCo_id(couponMap.get("co_id")
                            + "");
                    coupon.setCd(couponMap.get("cd") + "");
                    activity.coupons.add(coupon);
                }
            }
        }
        // Runs even when data is empty, so the views are refreshed from the cleared coupon list
        // and whatever order fields were already set.
        activity.fillOrderViews();
        activity.hideProgress();
    }

    @Override
    public void onFailure(String error) {
        activity.showRetry(new PayOrderRetryListener(this));
    }
}
