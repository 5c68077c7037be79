/*
 * Runs one countdown tick per message on the handler's thread, showing the whole seconds left on
 * getCodeButton and restoring it once time runs out.
 */
package com.zalmetia.zllclient.activity.member;

import android.os.Handler;
import android.os.Message;

class SmsCountdownHandler extends Handler {

    final RegActivity activity;

    SmsCountdownHandler(RegActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {

        activity.getCodeButton.setText(activity.remainingMillis / 1000L + "秒后重新获取");

        // Decrementing after display means a start of 60000 shows 60 down to 0 and re-enables
        // after the 0 tick, at -1000.
        activity.remainingMillis -= 1000L;

        if(activity.remainingMillis < 0L)
        {
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setText("获取验证码");

            activity.stopCountdown();
        }
    }
}
