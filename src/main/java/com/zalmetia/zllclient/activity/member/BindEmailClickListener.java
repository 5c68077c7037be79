package com.zalmetia.zllclient.activity.member;

import android.view.View;

class BindEmailClickListener implements View.OnClickListener {

    final BindEmailActivity activity;

    BindEmailClickListener(BindEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first; sendEmailCode checks the input before the request is sent.
        activity.hideKeyboard();
        activity.sendEmailCode();
    }

}
