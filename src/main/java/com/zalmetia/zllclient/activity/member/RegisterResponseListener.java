/*
 * Receives the registration reply. On sts "1" with data it saves the member with the account and
 * password still in the edit fields, and only if the application then reports a current member
 * does it open MainActivity keeping extras, call afterRegister and finish. On failure it shows the
 * first message it finds, checking err.acct, then err.pwd, then msg.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Intent;
import android.widget.Toast;

import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

/**
 * 注册监听器
 */
class RegisterResponseListener extends ResponseListener
{

    final RegActivity activity;

    RegisterResponseListener(RegActivity activity)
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
            if(!EmptyUtils.isNull(map.get("data")))
            {
                Map data = (Map) map.get("data");
                // Credentials are read from the fields at reply time, not at request time.
                activity.memberManager.saveMemberInfo(data, activity.accountEdit.getText().toString(), activity.passwordEdit.getText().toString());

                // If no current member is set after saving, the user stays on this screen and sees
                // no message.
                if (!EmptyUtils.isNull(ZLLApplication.getInstance().getCurrentMember()))
                {
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivityKeepingExtras(intent);
                    activity.afterRegister();

                    activity.finishWithAnimation();
                }
            }
        }
        else
        {
            if(!EmptyUtils.isNull(map.get("err")))
            {
                Map err = (Map) map.get("err");

                if(!EmptyUtils.isNull(err.get("acct")))
                {
                    Toast.makeText(activity.context, err.get("acct").toString(), Toast.LENGTH_SHORT).show();

                    // Returning keeps a field error from being followed by the general msg toast.
                    return;
                }

                if(!EmptyUtils.isNull(err.get("pwd")))
                {
                    Toast.makeText(activity.context, err.get("pwd").toString(), Toast.LENGTH_SHORT).show();

                    return;
                }
            }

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
