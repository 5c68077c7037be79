/*
 * Handles the reply to a forgot-password code request. A status of "0" with a non-empty "msg"
 * shows that message as a short toast. Any other status starts the activity's countdown.
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.Map;

/**
 * 忘记密码点击 请求验证码后的回调
 */
class FindPwdResendCodeCallback extends ResponseListener {
    private final FindPwdActivity activity;

    FindPwdResendCodeCallback(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> data) {
        super.onSuccess(data);
        // A missing or non-string "sts" counts as success, since only the exact string "0" takes
        // the failure branch.
        if ("0".equals(data.get("sts"))) {
            // 失败
            if (!EmptyUtils.isEmpty(data.get("msg"))) {
                Toast.makeText(activity.context, data.get("msg").toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // 成功
            activity.startCountdown();
        }
    }

    /**
     * A transport failure shows nothing and starts no countdown.
     */
    @Override
    public void onFailure(String message) {
    }
}
