/*
 * Timer task that posts message 1 to the activity's handler on each tick, so the button updates
 * run on the handler's thread.
 */
package com.zalmetia.zllclient.activity.member;

import java.util.TimerTask;

class BindMobileCountdownTask extends TimerTask {

    final BindMobileActivity activity;

    BindMobileCountdownTask(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }

}
