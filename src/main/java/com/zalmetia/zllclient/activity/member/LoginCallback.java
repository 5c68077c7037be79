/*
 * Processes the login reply for LoginActivity. With "sts" "1" the nested "data" map goes to
 * handleLoginResult. Otherwise it shows at most one toast, picking the first present of the "acct"
 * field error, the "pwd" field error, then the top-level "msg".
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.Map;

/**
 * 登陆回调
 */
class LoginCallback extends ResponseListener {

    private final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Map<?, ?> data) {
        super.onSuccess(data);
        activity.progressHud.dismiss();
        // Compared without toString(), so a non-String status counts as failure.
        if ("1".equals(data.get("sts"))) {
            // 登陆成功
            if (!EmptyUtils.isEmpty(data.get("data"))) {
                Map<?, ?> map = (Map<?, ?>) data.get("data");
                activity.handleLoginResult(map);
            }
        } else {
            // 登陆失败
            if (!EmptyUtils.isEmpty(data.get("err"))) {
                Map<?, ?> errorMap = (Map<?, ?>) data.get("err");
                if (!EmptyUtils.isEmpty(errorMap.get("acct"))) {
                    Toast.makeText(activity.context, errorMap.get("acct").toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!EmptyUtils.isEmpty(errorMap.get("pwd"))) {
                    Toast.makeText(activity.context, errorMap.get("pwd").toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (!EmptyUtils.isEmpty(data.get("msg"))) {
                Toast.makeText(activity.context, data.get("msg").toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(String message) {
        activity.progressHud.dismiss();
    }
}
