/*
 * Wraps a call to the stored login activity's finishWithBack so it can be run later as a Runnable.
 */
package com.zalmetia.zllclient.activity.member;

class FinishWithBackRunnable implements Runnable {

    private final LoginActivity activity;

    FinishWithBackRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishWithBack();
    }
}
