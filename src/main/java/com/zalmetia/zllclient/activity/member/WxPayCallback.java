/*
 * Receives the prepay reply for a WeChat Pay order started by OrderOperationClick. It dismisses
 * the HUD that click opened and, when "sts" is "1", passes the nested "prepayid" to requestWxPay.
 * Other statuses end silently.
 */
package com.zalmetia.zllclient.activity.member;

import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

/**
 * 请求微信支付 与后台同步信息
 */
class WxPayCallback extends ResponseListener {
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Map<?, ?> data) {
        super.onSuccess(data);
        owner.activity.progressHud.dismiss();
        if ("1".equals(data.get("sts").toString())) {
            String prepayId = ((Map<?, ?>) data.get("data")).get("prepayid").toString();
            owner.activity.requestWxPay(prepayId);
        }
    }

    @Override
    public void onFailure(String message) {
        owner.activity.progressHud.dismiss();
    }

    /**
     * The only route to OrderListActivity, through the click handler that created this callback.
     */
    private final OrderOperationClick owner;

    WxPayCallback(OrderOperationClick owner) {
        this.owner = owner;
    }
}
