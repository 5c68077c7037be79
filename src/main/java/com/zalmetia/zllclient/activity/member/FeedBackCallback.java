/*
 * Receives the feedback submission reply for FeedBackActivity. On "sts" "1" it thanks the user,
 * hides the keyboard from the content input and closes the screen. Any other status shows the
 * server's "msg" when present. The HUD is dismissed first on every path, and a transport failure
 * does nothing else.
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;

import java.util.Map;

/**
 * 提交反馈的回调
 */
class FeedBackCallback extends ResponseListener {

    private final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> data) {
        super.onSuccess(data);
        activity.progressHud.dismiss();
        // toString() lets both a String "1" and an Integer 1 count as success.
        if ("1".equals(data.get("sts").toString())) {
            Toast.makeText(activity.context, "感谢您的反馈", Toast.LENGTH_SHORT).show();
            KeyboardUtils.hideKeyboard(activity.contentInput, activity.context);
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
