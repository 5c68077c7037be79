package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.c.MemberSession;
import com.zalmetia.zllclient.utils.ClickThrottle;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册：手机号 + 短信验证码 + 密码
 */
public class RegActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    SVProgressHUD progressHud;
    MemberSession memberManager;

    EditText accountEdit;
    EditText passwordEdit;
    private EditText codeEdit;
    Button getCodeButton;

    // 验证码倒计时（毫秒）
    long remainingMillis;
    Handler countdownHandler = new SmsCountdownHandler(this);
    private Timer countdownTimer;
    private TimerTask countdownTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        setTitle("注册");

        context = getApplicationContext();
        progressHud = new SVProgressHUD(this);
        memberManager = new MemberSession(context);

        accountEdit = (EditText) findViewById(R.id.et_reg_acct);
        codeEdit = (EditText) findViewById(R.id.et_reg_code);
        passwordEdit = (EditText) findViewById(R.id.et_reg_pwd);
        getCodeButton = (Button) findViewById(R.id.btn_reg_code);

        getCodeButton.setOnClickListener(this);
        findViewById(R.id.btn_reg_submit).setOnClickListener(this);
        findViewById(R.id.tv_reg_agreement).setOnClickListener(this);
        KeyboardUtils.showKeyboard(accountEdit, context);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(accountEdit, context);
        KeyboardUtils.hideKeyboard(codeEdit, context);
        KeyboardUtils.hideKeyboard(passwordEdit, context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    /**
     * 请求注册短信验证码
     */
    public void requestMobileCode() {
        Map<String, String> params = new HashMap<>();
        if (!EmptyUtils.isEmpty(accountEdit.getText().toString())) {
            params.put("mobile", accountEdit.getText().toString());
            params.put("temp", "reg");
        } else {
            Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        apiClient.requestMobileCode(new SmsCodeResponseListener(this), context, params);
    }

    /**
     * 提交注册
     */
    public void submitRegister() {
        Map<String, String> params = new HashMap<>();
        if (!EmptyUtils.isEmpty(accountEdit.getText().toString())) {
            params.put("acct", accountEdit.getText().toString());
        } else {
            Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!EmptyUtils.isEmpty(codeEdit.getText().toString())) {
            params.put("mobile_code", codeEdit.getText().toString());
        } else {
            Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String pwd = passwordEdit.getText().toString();
        if (EmptyUtils.isEmpty(pwd)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            Toast.makeText(context, "密码长度为6-20位", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("pwd", pwd);
        String registrationID = JPushInterface.getRegistrationID(context);
        if (!EmptyUtils.isEmpty(registrationID)) {
            params.put("device_type", "Android");
            params.put("pushid", registrationID);
        }
        progressHud.showWithStatus("正在注册...");
        apiClient.register(new RegisterResponseListener(this), context, params);
    }

    /**
     * 注册成功：通知登录页关闭（结果码 2）
     */
    void afterRegister() {
        setResult(2);
    }

    /**
     * 开始验证码倒计时，并禁用获取验证码按钮
     */
    void startCountdown() {
        stopCountdown();
        remainingMillis = 60 * 1000;
        countdownTimer = new Timer();
        countdownTask = new SmsCountdownTask(this);
        getCodeButton.setText(remainingMillis / 1000 + "秒后重新获取");
        getCodeButton.setEnabled(false);
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    final void stopCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountdown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reg_code:
                hideKeyboard();
                requestMobileCode();
                break;
            case R.id.btn_reg_submit:
                hideKeyboard();
                if (!ClickThrottle.isFastClick()) {
                    submitRegister();
                }
                break;
            case R.id.tv_reg_agreement:
                hideKeyboard();
                startActivityKeepingExtras(new Intent(RegActivity.this, AgreementActivity.class));
                break;
        }
    }
}
