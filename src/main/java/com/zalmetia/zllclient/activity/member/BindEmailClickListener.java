package com.zalmetia.zllclient.activity.member;

import android.view.View;

class BindEmailClickListener implements View.OnClickListener {

    final BindEmailActivity activity;

    BindEmailClickListener(BindEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Inputs are checked before the verification mail request is sent.
        activity.checkInputs();
        activity.sendVerifyEmail();
    }

}
