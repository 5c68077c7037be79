/*
 * Handles the choice made in an order's action dialog on OrderListActivity. Item 0 continues
 * payment by "pay_type": bank transfer opens SubmitCertificateActivity, and WeChat Pay requests a
 * prepay id through WxPayCallback. Item 1 restarts payment, opening RechargeActivity for "RE"
 * orders and PayOrderActivity for the rest. Screens are started for a result with request code 0
 * and a "from" extra.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Intent;

import com.bigkoo.alertview.OnItemClickListener;
import com.zalmetia.zllclient.activity.cart.PayOrderActivity;
import com.zalmetia.zllclient.activity.cart.SubmitCertificateActivity;
import com.zalmetia.zllclient.model.Order;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单操作选择
 */
class OrderOperationClick implements OnItemClickListener {

    final OrderListActivity activity;
    /**
     * 传递进来的订单数据
     */
    final Map orderData;
    /**
     * Index into activity.orderList, forwarded to the transfer screen as "position" and used by
     * item 1 to re-read the row.
     */
    final int position;

    /**
     * 构造方法
     *
     * @param activity  订单列表界面
     * @param orderData 当前的订单信息
     */
    OrderOperationClick(OrderListActivity activity, Map orderData, int position) {
        this.activity = activity;
        this.orderData = orderData;
        this.position = position;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // 首先处理去支付的逻辑
        if (position == 0 && !EmptyUtils.isEmpty(orderData.get("pay_type"))) {
            // Any pay_type other than the two handled here makes item 0 do nothing.
            if ("TRANSFER".equals(orderData.get("pay_type").toString())) {
                // 银行转账
                Order order = new Order();
                // or_id, amt_pay and time_crt are read with toString() and no empty check, so a
                // TRANSFER row must carry all three.
                order.setOrderId(orderData.get("or_id").toString());
                order.setAmt(orderData.get("amt_pay").toString());
                order.setTime_crt(orderData.get("time_crt").toString());
                Intent intent = new Intent(activity, SubmitCertificateActivity.class);
                intent.putExtra("order", order);
                intent.putExtra("orderPrice", orderData.get("amt_pay").toString());
                intent.putExtra("from", "OrderListActivity");
                intent.putExtra("position", this.position);
                activity.startActivityForResultKeepingExtras(intent, 0);
            }
            if ("WXPAY".equals(orderData.get("pay_type").toString())) {
                // 微信支付
                activity.wxPayOrderId = orderData.get("or_id").toString();
                // 请求微信支付
                Map<String, String> map = new HashMap<>();
                map.put("orid", activity.wxPayOrderId);
                activity.progressHud.showWithStatus("正在跳转...");
                activity.apiClient.payWithWxPay(new WxPayCallback(this), activity.context, map);
            }
        }

        // 处理跳转到重新支付的逻辑 由 1 开始
        if (position == 1) {
            Map<?, ?> map = (Map<?, ?>) activity.orderList.get(this.position);
            if (!EmptyUtils.isEmpty(map.get("busi_type"))) {
                // "RE" orders go to recharge with the original amount "amt_orig"; all others go to
                // the pay screen with only the order id.
                if ("RE".equals(map.get("busi_type").toString())) {
                    // 跳转到充值页面
                    Intent intent = new Intent(activity, RechargeActivity.class);
                    intent.putExtra("order_id", map.get("or_id").toString());
                    intent.putExtra("amt", map.get("amt_orig").toString());
                    intent.putExtra("from", "OrderListActivity");
                    activity.startActivityForResultKeepingExtras(intent, 0);
                } else {
                    // 跳转到支付订单页面
                    Intent intent = new Intent(activity, PayOrderActivity.class);
                    Order order = new Order();
                    // With an empty "or_id" the Order is sent with no id set.
                    if (!EmptyUtils.isEmpty(map.get("or_id"))) {
                        order.setOrderId(map.get("or_id").toString());
                    }
                    intent.putExtra("from", "OrderListActivity");
                    intent.putExtra("order", order);
                    activity.startActivityForResultKeepingExtras(intent, 0);
                }
            }
        }
    }
}
