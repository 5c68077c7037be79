/*
 * Runs on the Timer thread and only posts message 1 to the activity's handler, so the button
 * update happens on that handler's thread.
 */
package com.zalmetia.zllclient.activity.member;

import java.util.TimerTask;

/**
 * 倒计时定时器
 */
class CountdownTask extends TimerTask {

    /**
     * 父级活动
     */
    final FindPwdActivity activity;

    CountdownTask(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
