package com.zalmetia.zllclient.activity.member;

class LoginInitRunnable implements Runnable {

    private final LoginActivity activity;

    LoginInitRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishWithBack();
    }
}
