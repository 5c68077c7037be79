/*
 * Second step of password recovery: the user enters the SMS code and a new password, which are
 * sent with the member id to the reset-password API. The me_id and mobile extras are read once in
 * onCreate. me_id is needed to submit, and mobile is needed to resend a code. On entry a 60-second
 * countdown starts at once with the resend button disabled, driven by a java.util.Timer that runs
 * a CountdownTask holding this activity. Each network call passes this activity to a callback
 * object that receives the result.
 */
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

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Disabled and showing the countdown text while the countdown runs; tapping it calls
     * requestMobileCode.
     */
    Button sendCodeButton;
    SVProgressHUD progressHud;
    Context context;
    Handler handler = new CountdownHandler(FindPwdActivity.this);
    // 验证码倒计时定时器
    private TimerTask timerTask;
    private Timer timer;
    // 验证码倒计时（毫秒）
    long remainingMillis;
    private String meId;
    private String mobile;
    private EditText mobileCodeEdit;
    private EditText newPwdEdit;
    private EditText newPwdAgainEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);

        context = getApplicationContext();
        progressHud = new SVProgressHUD(this);

        sendCodeButton = (Button) findViewById(R.id.btn_re_mobile_code);
        mobileCodeEdit = (EditText) findViewById(R.id.et_mobile_code);
        newPwdEdit = (EditText) findViewById(R.id.et_reset_pwd);
        newPwdAgainEdit = (EditText) findViewById(R.id.et_reset_pwd_again);

        Intent intent = getIntent();
        // Both extras are optional here. When one is absent its field stays null, and the empty
        // check in submitReset or requestMobileCode stops the request with a toast.
        if (intent.hasExtra("me_id")) {
            meId = intent.getStringExtra("me_id");
        }
        if (intent.hasExtra("mobile")) {
            mobile = intent.getStringExtra("mobile");
        }

        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.img_reset_pwd_back).setOnClickListener(this);
        findViewById(R.id.btn_reset_complete).setOnClickListener(this);
        findViewById(R.id.btn_re_mobile_code).setOnClickListener(this);
        // 开始计时
        startCountdown();
        KeyboardUtils.showKeyboard(mobileCodeEdit, context);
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
        KeyboardUtils.hideKeyboard(mobileCodeEdit, context);
        KeyboardUtils.hideKeyboard(newPwdEdit, context);
        KeyboardUtils.hideKeyboard(newPwdAgainEdit, context);
    }

    /**
     * 提交新密码
     */
    public void submitReset() {
        Map<String, String> params = new HashMap<>();
        // Checks run in a fixed order and return at the first failure: member id, code, password
        // length, then the match. Only one toast appears per tap.
        if (!EmptyUtils.isEmpty(meId)) {
            params.put("meid", meId);
        } else {
            Toast.makeText(context, "用户数据异常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!EmptyUtils.isEmpty(mobileCodeEdit.getText().toString())) {
            params.put("code", mobileCodeEdit.getText().toString());
        } else {
            Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!EmptyUtils.isEmpty(newPwdEdit.getText().toString())) {
            // The length must be 6 to 20 characters. For example, 5 fails because >5 is false, 6
            // and 20 pass, and 21 fails because <21 is false.
            if (newPwdEdit.getText().toString().length() > 5 && newPwdEdit.getText().toString().length() < 21) {
                params.put("pwd", newPwdEdit.getText().toString());
            } else {
                Toast.makeText(context, "密码长度为6-20位", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compared only after the first password passed the length check; the repeat field itself
        // is never put into params.
        if (!newPwdEdit.getText().toString().equals(newPwdAgainEdit.getText().toString())) {
            Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        progressHud.showWithStatus("正在提交...");
        // The server is reached only when every check passed; FindPwdCallback gets this activity
        // so it can act on the result.
        apiClient.resetPassword(new FindPwdCallback(FindPwdActivity.this), context, params);
    }

    /**
     * 重新请求短信验证码
     */
    public void requestMobileCode() {
        Map<String, String> params = new HashMap<>();
        if (!EmptyUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        } else {
            Toast.makeText(context, "手机号码为空，返回上一级", Toast.LENGTH_SHORT).show();
            return;
        }
        // A resend shows no progress HUD, and the countdown is not restarted here.
        apiClient.requestResetCode(new FindPwdResendCodeCallback(FindPwdActivity.this), context, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_reset_pwd_back:
                hideKeyboard();
                finishWithAnimation();
                break;
            case R.id.btn_re_mobile_code:
                hideKeyboard();
                requestMobileCode();
                break;
            case R.id.btn_reset_complete:
                hideKeyboard();
                submitReset();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread, since a java.util.Timer thread keeps running until cancelled and
        // would otherwise go on firing after the activity is gone.
        cancelTimer();
    }

    /**
     * 开始验证码倒计时
     */
    public void startCountdown() {
        // Resets to the full 60 seconds on every call, so a restart begins from 60 rather than
        // from the time that was left.
        remainingMillis = 60 * 1000;
        // A new Timer and task are built each time because a cancelled Timer, or a TimerTask that
        // was already scheduled, cannot be scheduled again.
        initTimer();
        // The text is set before the first tick, so the button reads 60秒后重新获取 at once.
        sendCodeButton.setText(remainingMillis / 1000 + "秒后重新获取");
        sendCodeButton.setEnabled(false);
        // A delay of 0 and a period of 1000 ms: the first run is immediate, then once per second.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 初始化定时器对象
     */
    private void initTimer() {
        timer = new Timer();
        timerTask = new CountdownTask(FindPwdActivity.this);
    }

    /**
     * 关闭定时器
     */
    final void cancelTimer() {
        // The null checks and the nulling make a repeated call, such as onDestroy after an earlier
        // stop, do nothing.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
