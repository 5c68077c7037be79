/*
 * First step of password recovery: the user types a mobile number and the app asks the server to
 * send a reset code to it. submitMobile checks only that the field is not empty. It then calls
 * requestResetCode with the number under the mobile key, and ForgetPwdCallback receives the
 * result. The back image hides the keyboard and finishes with finishWithAnimation.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    SVProgressHUD progressHud;

    EditText mobileEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);

        context = getApplicationContext();
        progressHud = new SVProgressHUD(this);

        mobileEdit = (EditText) findViewById(R.id.et_mobile);

        findViewById(R.id.img_pwd_back).setOnClickListener(this);
        findViewById(R.id.btn_mobile_code).setOnClickListener(this);
        // Opens the soft keyboard on the mobile field right away, so the user can type without
        // tapping it.
        KeyboardUtils.showKeyboard(mobileEdit, context);
    }

    /**
     * 点击非输入区域令输入框失去焦点
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return super.onTouchEvent(event);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(mobileEdit, context);
    }

    /**
     * 提交手机号码，并请求短信验证码
     */
    public void submitMobile() {
        Map<String, String> params = new HashMap<>();

        // Only emptiness is checked; the length and format of the number are left to the server.
        if (!EmptyUtils.isEmpty(mobileEdit.getText().toString())) {
            params.put("mobile", mobileEdit.getText().toString());
        } else {
            Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The HUD is shown only after validation passes, so an empty field gives just a toast.
        progressHud.showWithStatus("正在提交");
        apiClient.requestResetCode(new ForgetPwdCallback(ForgetPwdActivity.this), context, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_pwd_back:
                hideKeyboard();
                finishWithAnimation();
                break;
            case R.id.btn_mobile_code:
                hideKeyboard();
                submitMobile();
                break;
        }
    }
}
