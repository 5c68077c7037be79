/*
 * Handles the reply to the mobile code request. Only a status equal to the String "0" counts as
 * failure, and then "msg" is shown if present. Any other value, including a numeric 0 or a missing
 * status, starts the resend countdown. A failed request does nothing.
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.Map;

class BindMobileSendCodeListener extends ResponseListener {

    final BindMobileActivity activity;

    BindMobileSendCodeListener(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> resultMap) {
        super.onSuccess(resultMap);
        if ("0".equals(resultMap.get("sts"))) {
            if (!EmptyUtils.isEmpty(resultMap.get("msg"))) {
                Toast.makeText(activity.context, resultMap.get("msg").toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.startCountdown();
        }
    }

    @Override
    public void onFailure(String errMsg) {}

}
