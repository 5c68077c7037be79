/*
 * Takes the prepay reply, dismisses the HUD before anything else, and on sts "1" passes
 * data.prepayid to sendWeChatPay to start payment.
 */
package com.zalmetia.zllclient.activity.member;

import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

/**
 * 充值预支付监听器
 * 从返回数据中取出prepayid并发起支付
 */
class RechargePrepayResponseListener extends ResponseListener
{
    final RechargeActivity activity;

    RechargePrepayResponseListener(RechargeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> map)
    {
        super.onSuccess(map);

        activity.progressHud.dismiss();

        // Any other status ends here with no toast or retry.
        if("1".equals(map.get("sts").toString()))
        {
            Map data = (Map) map.get("data");

            String prepayId = data.get("prepayid").toString();

            activity.sendWeChatPay(prepayId);
        }
    }

    @Override
    public void onFailure(String msg)
    {
        activity.progressHud.dismiss();
    }
}
