/*
 * Updates FindPwdActivity's send-code button once per message from CountdownTask, taking one
 * second off remainingMillis each time until it goes negative.
 */
package com.zalmetia.zllclient.activity.member;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时handler
 */
class CountdownHandler extends Handler {

    final FindPwdActivity activity;

    CountdownHandler(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The text uses the value before the decrement. With 1000 left it shows 1 and drops to 0;
        // next it shows 0, drops to -1000, and the button is restored in the same call.
        activity.sendCodeButton.setText("" + activity.remainingMillis / 1000 + "秒后重新获取");
        activity.remainingMillis -= 1000L;
        if (activity.remainingMillis < 0) {
            activity.sendCodeButton.setEnabled(true);
            activity.sendCodeButton.setText("获取验证码");
            activity.cancelTimer();
        }
    }
}
