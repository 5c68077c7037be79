/*
 * Login screen: it reads the account and password, adds the JPush registration id when one exists,
 * and calls the login API with a LoginCallback holding this activity. handleLoginResult saves the
 * returned info through MemberSession together with the acct and pwd captured in submitLogin. It
 * then reads the current member from the application to decide whether to post a LoginEvent and
 * close. Leaving by the back key or the back image goes through finishWithBack, which may open
 * MainActivity first. The register page is opened for a result, and result code 2 closes this page
 * after a short delay.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.c.MemberSession;
import com.zalmetia.zllclient.event.LoginEvent;
import com.zalmetia.zllclient.model.Member;
import com.zalmetia.zllclient.utils.ClickThrottle;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;
import com.zalmetia.zllclient.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener {
    Context context;
    SVProgressHUD progressHud;
    private EditText acctEdit;
    private EditText pwdEdit;
    private String acct;
    private String pwd;
    /**
     * Persists the login result together with the account and password typed on this screen.
     */
    private MemberSession loginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // 获取Context
        context = getApplicationContext();
        loginHelper = new MemberSession(context);
        progressHud = new SVProgressHUD(this);

        acctEdit = (EditText) findViewById(R.id.et_login_acct);
        acctEdit.setOnTouchListener(this);
        acctEdit.setOnEditorActionListener(this);

        pwdEdit = (EditText) findViewById(R.id.et_login_pwd);
        pwdEdit.setOnTouchListener(this);
        pwdEdit.setOnEditorActionListener(this);

        findViewById(R.id.img_login_back).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.btn_login_signin).setOnClickListener(this);
        findViewById(R.id.btn_login_reg).setOnClickListener(this);

        // 读取上次登录记录
        if (SpUtils.contains(context, "acctRecord")) {
            if (!EmptyUtils.isEmpty(SpUtils.get(context, "acctRecord", ""))) {
                acctEdit.setText(SpUtils.get(context, "acctRecord", "").toString());
            }
        }
        KeyboardUtils.showKeyboard(acctEdit, context);
    }

    /**
     * Hides the keyboard and the cursor on both fields; onTouch makes the cursor visible again
     * when a field is tapped.
     */
    public void clearInputFocus() {
        KeyboardUtils.hideKeyboard(acctEdit, context);
        KeyboardUtils.hideKeyboard(pwdEdit, context);
        acctEdit.setCursorVisible(false);
        acctEdit.clearFocus();
        pwdEdit.setCursorVisible(false);
        pwdEdit.clearFocus();
    }

    /**
     * 点击非输入区域令输入框失去焦点
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clearInputFocus();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back (repeat count 0) runs finishWithBack, so a held key does
        // not start it again and again; false is returned for every key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finishWithBack();
        }
        return false;
    }

    /**
     * 退出登录页，isNeedBack 为 true（默认）时回到主页
     */
    public void finishWithBack() {
        // Defaults to true when the caller passed no isNeedBack, so MainActivity is opened unless
        // the caller asked otherwise.
        boolean loginBack = getIntent().getBooleanExtra("isNeedBack", true);
        if (loginBack) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            // Tells MainActivity that it was started by leaving the login page.
            intent.putExtra("loginBack", "0");
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    /**
     * 跳转到忘记密码页
     */
    public void goToForgetPwd() {
        startActivityKeepingExtras(new Intent(LoginActivity.this, ForgetPwdActivity.class));
    }

    /**
     * 保存登录信息，并发送登录成功事件
     */
    public void handleLoginResult(Map info) {
        // Nothing happens when info is empty or when no member is available after saving; the
        // screen then stays open.
        if (!EmptyUtils.isEmpty(info)) {
            // acct and pwd come from the last submitLogin, which set them before the request was
            // sent.
            loginHelper.saveMemberInfo(info, acct, pwd);
            // The member is read back from the application rather than from info, so the screen
            // closes only if the application reports a current member at this point.
            Member member = ((ZLLApplication)this.getApplication()).getCurrentMember();
            if (!EmptyUtils.isNull(member)) {
                EventBusUtils.post(new LoginEvent());
                finish();
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        }
    }

    /**
     * 提交登录
     */
    public void submitLogin() {
        Map<String, String> params = new HashMap<>();
        // acct and pwd are stored only after each passes its empty check, so a failed attempt
        // leaves the earlier values in place.
        if (!EmptyUtils.isEmpty(acctEdit.getText().toString())) {
            params.put("acct", acctEdit.getText().toString());
            acct = acctEdit.getText().toString();	// 保存账号
        } else {
            Toast.makeText(context, "账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!EmptyUtils.isEmpty(pwdEdit.getText().toString())) {
            params.put("pwd", pwdEdit.getText().toString());
            pwd = pwdEdit.getText().toString();		// 保存密码
        } else {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String registrationID = JPushInterface.getRegistrationID(context); // 获取JPUSH的ID
        // device_type and pushid are added together, and only when JPush returns a registration
        // id; without one the login is still sent.
        if (!EmptyUtils.isEmpty(registrationID)) {
            params.put("device_type", "Android");
            params.put("pushid", registrationID);
        }
        progressHud.showWithStatus("正在登录...");
        apiClient.login(new LoginCallback(LoginActivity.this), context, params);
    }

    /**
     * 跳转到用户注册页
     */
    public void goToRegister() {
        // Request code 0; onActivityResult checks only the result code, not this request code.
        startActivityForResultKeepingExtras(new Intent(LoginActivity.this, RegActivity.class), 0);
    }

    /**
     * 注册页返回结果码 2 时，延时退出登录页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 is the only case handled, and any other result keeps the login page open.
        // The 800 ms delay is posted on a Handler bound to the main thread, where this callback
        // runs.
        if (resultCode == 2) {
            // 注册完成后返回登录
            new Handler().postDelayed(new FinishWithBackRunnable(LoginActivity.this), 800);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_login_back:
                clearInputFocus();
                finishWithBack();
                break;
            case R.id.tv_forget_pwd:
                clearInputFocus();
                // ClickThrottle.isFastClick drops taps that come too quickly; the inputs still
                // lose focus even when a tap is dropped.
                if (!ClickThrottle.isFastClick()) {
                    goToForgetPwd();
                }
                break;
            case R.id.btn_login_signin:
                clearInputFocus();
                if (!ClickThrottle.isFastClick()) {
                    submitLogin();
                }
                break;
            case R.id.btn_login_reg:
                clearInputFocus();
                if (!ClickThrottle.isFastClick()) {
                    goToRegister();
                }
                break;
        }
    }

    /**
     *  点击输入框，获得焦点
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Attached only to the two EditText fields, so the cast holds. Returning false lets the
        // field still handle the touch and take focus.
        EditText editText = (EditText) v;
        editText.setFocusableInTouchMode(true);
        editText.setCursorVisible(true);
        return false;
    }

    /**
     * 输入键盘响应，点击Next，获得下一个焦点，点击Done，释放焦点，并调用提交
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Next from either field moves focus to the password field.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // 点击Next
            pwdEdit.requestFocus();
            handled = true;
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            // 点击Done
            KeyboardUtils.hideKeyboard(pwdEdit, context);
            // Done hides the keyboard, clears focus and submits as the sign-in button would, but
            // without the ClickThrottle check.
            acctEdit.setCursorVisible(false);
            pwdEdit.clearFocus();
            submitLogin();
            handled = true;
        }
        // true tells the editor the action was consumed; any other action falls through to default
        // handling.
        return handled;
    }
}
