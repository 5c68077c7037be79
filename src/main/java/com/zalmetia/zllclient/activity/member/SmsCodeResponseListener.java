/*
 * Receives the reply to requesting an SMS code: sts "1" starts the activity's resend countdown and
 * shows a sent toast, and other statuses show msg if any. Failures are ignored. No HUD is shown or
 * dismissed.
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

/**
 * 获取验证码监听器
 */
class SmsCodeResponseListener extends ResponseListener
{

    final RegActivity activity;

    SmsCodeResponseListener(RegActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> map)
    {
        super.onSuccess(map);

        String code = map.get("sts").toString();
        if("1".equals(code))
        {
            // The countdown starts only once the server accepts the request.
            activity.startCountdown();

            Toast.makeText(activity.context, "验证码发送成功", Toast.LENGTH_SHORT).show();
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
    }
}
