/*
 * Handles the reset-password reply for FindPwdActivity. Success ("sts" "1") opens LoginActivity
 * and finishes this screen. Any other status shows the server "msg" if present. The HUD is always
 * dismissed first, and a transport failure only dismisses it.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Intent;
import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.Map;

/**
 * 提交修改密码的回调
 */
class FindPwdCallback extends ResponseListener {

    private final FindPwdActivity activity;

    FindPwdCallback(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> data) {
        super.onSuccess(data);
        activity.progressHud.dismiss();
        if ("1".equals(data.get("sts").toString())) {
            // The login screen is started before finishWithAnimation closes this one.
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finishWithAnimation();
        } else {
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
