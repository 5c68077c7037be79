/*
 * Handles the reply to the verification-code request on ForgetPwdActivity. When "sts" is "1" and
 * the nested "data" map holds "me_id", it hands that id and the typed mobile to FindPwdActivity.
 * Otherwise it shows "msg", and the HUD is dismissed on every path.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Intent;
import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.Map;

/**
 * 忘记密码请求验证码的回调
 */
class ForgetPwdCallback extends ResponseListener {

    private final ForgetPwdActivity activity;

    ForgetPwdCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> data) {
        super.onSuccess(data);
        activity.progressHud.dismiss();
        // Compared without toString(), so only a String "1" counts; a numeric 1 falls to the error
        // branch.
        if ("1".equals(data.get("sts"))) {
            // 跳转到输入验证码的界面  me_id 带到下一级
            if (!EmptyUtils.isEmpty(data.get("data"))) {
                Map<?, ?> map = (Map<?, ?>) data.get("data");
                if (!EmptyUtils.isEmpty(map.get("me_id"))) {
                    String me_id = map.get("me_id").toString();
                    Intent intent = new Intent(activity, FindPwdActivity.class);
                    intent.putExtra("me_id", me_id);
                    // The mobile number is read from the edit field when the reply arrives, not
                    // from the request that was sent.
                    intent.putExtra("mobile", activity.mobileEdit.getText().toString());
                    Toast.makeText(activity.context, "验证码已发送，请注意查收", Toast.LENGTH_SHORT).show();
                    activity.hideKeyboard();
                    activity.startActivityKeepingExtras(intent);
                }
            }
        } else {
            // 显示错误提示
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
