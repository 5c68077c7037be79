/*
 * Receives the reply to submitting return logistics: the HUD is dismissed first, then sts "1"
 * shows a fixed success toast, sets result code 3 and finishes the activity, while other statuses
 * show the server msg when there is one.
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

class RefundLogisticsSubmitResponseListener extends ResponseListener
{

    final RefundLogisticsActivity activity;

    RefundLogisticsSubmitResponseListener(RefundLogisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> map)
    {
        super.onSuccess(map);
        activity.progressHud.dismiss();
        if("1".equals(map.get("sts").toString()))
        {
            Toast.makeText(activity.context, "提交成功", Toast.LENGTH_SHORT).show();
            // Result code 3 with no data intent, so the caller tells this outcome apart by the
            // code alone.
            activity.setResult(3);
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
