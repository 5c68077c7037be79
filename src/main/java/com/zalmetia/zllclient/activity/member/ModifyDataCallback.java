/*
 * Handles the reply to saving the member's name from ModifyDataActivity. On "sts" "1" it copies
 * the name field into the application's current member, confirms and closes. Otherwise a "name"
 * field error from "err" is shown in preference to the general "msg". The HUD is dismissed on
 * every path.
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.Map;

/**
 * 修改昵称的回调处理
 */
class ModifyDataCallback extends ResponseListener {

    final ModifyDataActivity activity;

    ModifyDataCallback(ModifyDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> data) {
        super.onSuccess(data);
        activity.progressHud.dismiss();
        // Compared without toString(), so only a String "1" counts as success.
        if ("1".equals(data.get("sts"))) {
            // 更新成功
            ZLLApplication.getInstance().getCurrentMember().setName(activity.nameEdit.getText().toString());
            Toast.makeText(activity.context, "保存成功", Toast.LENGTH_SHORT).show();
            activity.finishWithAnimation();
        } else {
            if (!EmptyUtils.isEmpty(data.get("err"))) {
                Map<?, ?> errorMap = (Map<?, ?>) data.get("err");
                // Returning here keeps the general "msg" from being shown as well.
                if (!EmptyUtils.isEmpty(errorMap.get("name"))) {
                    Toast.makeText(activity.context, errorMap.get("name").toString(), Toast.LENGTH_SHORT).show();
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
