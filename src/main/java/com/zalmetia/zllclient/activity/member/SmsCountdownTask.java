/*
 * Timer tick that posts message 1 to countdownHandler, so the button update runs on the handler's
 * thread rather than the timer thread.
 */
package com.zalmetia.zllclient.activity.member;

import java.util.TimerTask;

/**
 * 倒计时任务
 */
class SmsCountdownTask extends TimerTask
{
    final RegActivity activity;
    SmsCountdownTask(RegActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.countdownHandler.sendEmptyMessage(1);
    }
}
