/*
 * Handles the reply to an address operation started from AddressInfoActivity. On status "1" it
 * confirms, sets result code 2 and closes the screen. On any other status it shows the server's
 * "msg".
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

class AddressOperateListener extends ResponseListener {

    final AddressInfoActivity activity;

    AddressOperateListener(AddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> resultMap) {
        super.onSuccess(resultMap);
        activity.loadingDialog.dismiss();
        if ("1".equals(resultMap.get("sts").toString())) {// 成功
            Toast.makeText(activity.context, "操作成功", Toast.LENGTH_SHORT).show();
            // Result code 2 carries no Intent, unlike the delete reply, which returns code 1 with
            // a position.
            activity.setResult(2);
            activity.finishWithAnimation();
        } else {
            Toast.makeText(activity.context, resultMap.get("msg").toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String errMsg) {
        activity.loadingDialog.dismiss();
    }

}
