/*
 * Processes the reply to creating a recharge order whose amount the caller already knows. On sts
 * "1" with data, it builds an Order from data.orId, the stored amount and the current local time.
 * A TRANSFER pay type sends that Order to openSubmitCertificate and any other type to loadOrder,
 * while every other path dismisses the HUD and, on a status other than "1", toasts the server msg.
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.Order;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class RechargeOrderConfirmListener extends ResponseListener
{
    final RechargeActivity activity;
    /**
     * Amount entered before the request; it is copied into the Order unchanged, not read from the
     * reply.
     */
    final String amount;

    RechargeOrderConfirmListener(RechargeActivity activity, String amount)
    {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onSuccess(Map<?, ?> map)
    {
        super.onSuccess(map);
        if("1".equals(map.get("sts")))
        {
            if(!EmptyUtils.isNull(map.get("data")))
            {
                Map data = (Map) map.get("data");
                Order order = new Order();
                order.setOrderId(data.get("orId").toString());
                order.setAmt(amount);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                order.setTime_crt(sdf.format(new Date()));

                if("TRANSFER".equals(activity.payType))
                {
                    activity.progressHud.dismiss();
                    activity.openSubmitCertificate(order);
                }
                else
                {
                    // The HUD is not dismissed on this branch, unlike the TRANSFER one.
                    activity.loadOrder(order);
                }
            }
            else
            {
                activity.progressHud.dismiss();
            }
        }
        else
        {
            activity.progressHud.dismiss();
            if (!EmptyUtils.isNull(map.get("msg")))
            {
                Toast.makeText(activity.context, map.get("msg").toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(String msg)
    {
        activity.progressHud.dismiss();
    }
}
