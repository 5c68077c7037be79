/*
 * Receives the reply to an after-sale application: it dismisses the HUD, and on sts "1" toasts any
 * msg, hands the activity's position back with result code 1 and finishes; on other statuses it
 * only toasts msg.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Intent;
import android.widget.Toast;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

/**
 * 申请售后服务监听器
 */
class RefundApplyResponseListener extends ResponseListener
{
    final RefundApplyActivity activity;

    RefundApplyResponseListener(RefundApplyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> map)
    {
        super.onSuccess(map);
        activity.progressHud.dismiss();
        if("1".equals(map.get("sts")))
        {
            if(!EmptyUtils.isNull(map.get("msg")))
            {
                Toast.makeText(activity.context, map.get("msg").toString(), Toast.LENGTH_SHORT).show();
            }

            Intent intent = new Intent();
            // Stores activity.position under the key position, so whoever receives result code 1
            // can tell which row it concerns.
            intent.putExtra("position", activity.position);
            activity.setResult(1, intent);

            activity.finishWithAnimation();
        }
        else
        {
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
