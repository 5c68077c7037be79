/*
 * Processes the reply to creating a recharge order when the amount comes from the server. A sts of
 * "1" with data holding both orId and amt_pay yields an Order stamped with the device's current
 * time, and the pay type given at construction picks openSubmitCertificate for TRANSFER or
 * loadOrder otherwise. Any other status dismisses the HUD and toasts msg if present.
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.Order;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class RechargeOrderResponseListener extends ResponseListener
{
    final RechargeActivity activity;
    /**
     * Pay type captured when the request was made; this reply reads this field, not
     * activity.payType.
     */
    final String payType;

    RechargeOrderResponseListener(RechargeActivity activity, String payType)
    {
        this.activity = activity;
        this.payType = payType;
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
                // Both orId and amt_pay must be non-empty, or the loading indicator is dismissed and
                // nothing further happens.
                if(!EmptyUtils.isEmpty(data.get("orId")) && !EmptyUtils.isEmpty(data.get("amt_pay")))
                {
                    Order order = new Order();
                    order.setOrderId(data.get("orId").toString());
                    order.setAmt(data.get("amt_pay").toString());
                    // Creation time comes from the client clock in the zero-padded 24-hour
                    // pattern; no time is read from the reply.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    order.setTime_crt(sdf.format(new Date()));

                    if("TRANSFER".equals(payType))
                    {
                        activity.progressHud.dismiss();
                        activity.openSubmitCertificate(order);
                    }
                    else
                    {
                        // Only the TRANSFER branch dismisses the HUD before moving on.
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
