/*
 * Handles the change-password reply for ModifyPwdActivity. On "sts" "1" it confirms, replaces the
 * stored "pwd" preference with the new password from the field, and closes. Otherwise it shows the
 * first present of the "pwd_old" error, the "pwd_new" error, or the general "msg". A transport
 * failure also shows a toast.
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.SpUtils;

import java.util.Map;

/**
 * 提交修改密码的回调
 */
class ModifyPwdCallback extends ResponseListener {

    private final ModifyPwdActivity activity;

    ModifyPwdCallback(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> data) {
        super.onSuccess(data);
        activity.progressHud.dismiss();
        // Compared without toString(), so only a String "1" counts as success.
        if ("1".equals(data.get("sts"))) {
            // 修改成功
            Toast.makeText(activity.context, "密码修改成功", Toast.LENGTH_SHORT).show();
            // 修改本地密码
            SpUtils.remove(activity.context, "pwd");
            // The stored value is read from newPwdEdit when the reply arrives, so it is whatever
            // the field holds at that moment.
            SpUtils.put(activity.context, "pwd", activity.newPwdEdit.getText().toString());
            activity.finishWithAnimation();
        } else {
            if (!EmptyUtils.isEmpty(data.get("err"))) {
                Map<?, ?> errorMap = (Map<?, ?>) data.get("err");
                // Old-password errors are checked first, so when both fields fail only that
                // message appears.
                if (!EmptyUtils.isEmpty(errorMap.get("pwd_old"))) {
                    Toast.makeText(activity.context, errorMap.get("pwd_old").toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!EmptyUtils.isEmpty(errorMap.get("pwd_new"))) {
                    Toast.makeText(activity.context, errorMap.get("pwd_new").toString(), Toast.LENGTH_SHORT).show();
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
        Toast.makeText(activity.context, "服务数据异常", Toast.LENGTH_SHORT).show();
    }
}
