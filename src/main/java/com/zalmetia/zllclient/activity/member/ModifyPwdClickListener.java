/*
 * Submit-button handler for ModifyPwdActivity. It hides the keyboard, then hands off to submitPwd.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

/**
 * 重置密码点击
 */
class ModifyPwdClickListener implements View.OnClickListener {

    /**
     * 父级activity
     */
    private final ModifyPwdActivity activity;

    ModifyPwdClickListener(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.submitPwd();
    }
}
