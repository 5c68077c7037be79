/*
 * Runs one countdown tick per message on the code button. Each tick shows the remaining whole
 * seconds and then subtracts one second. With remainingMillis 3000, the ticks show 3, 2, 1 and 0.
 * On the tick that shows 0 the value drops to -1000, so the button is re-enabled and its label
 * restored at once.
 */
package com.zalmetia.zllclient.activity.member;

import android.os.Handler;
import android.os.Message;

class BindMobileCountdownHandler extends Handler {

    final BindMobileActivity activity;

    BindMobileCountdownHandler(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.codeButton.setText(activity.remainingMillis / 1000 + "秒后重新获取");
        activity.remainingMillis -= 1000;
        if (activity.remainingMillis < 0) {
            activity.codeButton.setEnabled(true);
            activity.codeButton.setText("获取验证码");
            activity.stopCountdown();
        }
    }

}
