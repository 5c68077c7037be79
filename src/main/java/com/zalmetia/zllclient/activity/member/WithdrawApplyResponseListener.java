/*
 * Receives the reply to a withdrawal request: the HUD is dismissed first, then sts "1" shows a
 * success toast, posts a WalletChangedEvent and finishes the activity, while other statuses show
 * the server msg if present.
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.event.WalletChangedEvent;

import java.util.Map;

/**
 * 提现申请监听器
 */
class WithdrawApplyResponseListener extends ResponseListener
{

    final WithdrawApplyActivity activity;

    WithdrawApplyResponseListener(WithdrawApplyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> map)
    {
        super.onSuccess(map);

        activity.progressHud.dismiss();

        String code = map.get("sts").toString();
        if("1".equals(code))
        {
            Toast.makeText(activity.context, "申请成功", Toast.LENGTH_SHORT).show();
            // Posting the event lets other subscribed screens learn the wallet changed without
            // this activity returning a result.
            EventBusUtils.post(new WalletChangedEvent());
            activity.finishWithAnimation();
        }
        else
        {
            if(!EmptyUtils.isNull(map.get("msg")))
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
