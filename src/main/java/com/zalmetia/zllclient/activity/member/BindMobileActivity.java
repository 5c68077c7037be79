/*
 * Lets the member bind a mobile number when none is stored, or change the stored one, in two
 * steps: request an SMS code for the typed number, then submit the number and the code. onCreate
 * picks bind or modify mode from the current member's mobile, shows that layout, relabels the
 * submit button and opens the keyboard. Both buttons route through onClick, which hides the
 * keyboard first. Code requests go through apiClient.requestMobileCode and submits through
 * apiClient.changeMobile, each with a listener that receives this activity. startCountdown and
 * stopCountdown manage a Timer that ticks once a second while the code button is disabled, and
 * onDestroy stops it.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.model.Member;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 *  绑定手机号码 或 修改号码
 *  没有号码则绑定，有号码则修改
 */
public class BindMobileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Application context, used for toasts and KeyboardUtils; the progress HUD is built from the
     * activity instead.
     */
    Context context;

    /**
     * 进度指示框
     */
    com.bigkoo.svprogresshud.SVProgressHUD progressHud;

    /**
     * 表单输入框
     */
    private EditText bindMobileInput;

    /**
     * 表单输入框
     */
    private EditText newMobileInput;

    /**
     * 手机验证码输入框
     */
    private EditText codeInput;

    /**
     * Package-private, like handler, newMobile and remainingMillis, so classes in this package
     * that are handed the activity can reach it.
     */
    Button codeButton;
    private Button submitButton;

    /**
     * 绑定手机号码区域
     */
    private LinearLayout bindLayout;

    /**
     * 修改手机号码区域
     */
    private LinearLayout modifyLayout;

    /**
     * 原手机号
     */
    private TextView oldMobileView;

    /**
     * Current member read in onCreate; an empty mobile means bind mode, and every method that
     * picks an input checks this again.
     */
    Member member;

    /**
     * 验证码计时器
     */
    private Timer countdownTimer;
    /**
     * Timer and task are created together by initTimer and cleared together by stopCountdown. A
     * cancelled Timer or TimerTask cannot be scheduled again, so each countdown needs a fresh
     * pair.
     */
    private TimerTask countdownTask;

    /**
     * 倒计时消息处理
     */
    Handler handler = new BindMobileCountdownHandler(this);

    /**
     * 验证需要提交的新手机号
     */
    String newMobile;

    /**
     * 倒计时剩余毫秒数
     */
    long remainingMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);

        context = this.getApplicationContext();
        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);

        //手机输入区域
        bindLayout = (LinearLayout) findViewById(R.id.layout_bind_mobile);
        modifyLayout = (LinearLayout) findViewById(R.id.layout_modify_mobile);

        //验证码区域
        codeInput = (EditText) findViewById(R.id.et_mobile_code);

        //创建验证码获取按钮, 并注册单击事件
        codeButton = (Button) findViewById(R.id.btn_get_mobile_code);
        // The activity is the single click listener for both buttons; onClick tells them apart by
        // view id.
        codeButton.setOnClickListener(this);

        //创建提交按钮, 并注册单击事件
        submitButton = (Button) findViewById(R.id.btn_send_mobile);
        submitButton.setOnClickListener(this);

        //从全局变量中获取 member
        member = ZLLApplication.getInstance().getCurrentMember();

        //根据 member 的 mobile 变量，显示/隐藏 输入改绑/重新绑定手机界面
        if (! EmptyUtils.isEmpty(member.getMobile())) {
            //有手机号码，显示修改手机界面
            setTitle("修改手机");
            bindLayout.setVisibility(View.GONE);
            modifyLayout.setVisibility(View.VISIBLE);

            // The old-number view is looked up only in modify mode, the only mode in which
            // submitMobileChange compares against it.
            oldMobileView = (TextView) findViewById(R.id.tv_old_mobile);
            oldMobileView.setText(member.getMobile());

            //获取新手机输入框
            newMobileInput = (EditText) findViewById(R.id.et_new_mobile);

            //修改提示提交按钮文字
            submitButton.setText("修改手机");

            KeyboardUtils.showKeyboard(newMobileInput, context);

        } else {
            //没有手机号，显示手机绑定界面
            setTitle("绑定手机");
            modifyLayout.setVisibility(View.GONE);
            bindLayout.setVisibility(View.VISIBLE);

            //获取手机输入框
            bindMobileInput = (EditText) findViewById(R.id.et_bind_mobile);

            //修改提示提交按钮文字
            submitButton.setText("绑定手机");

            KeyboardUtils.showKeyboard(bindMobileInput, context);
        }
    }

    //隐藏输入法
    public void hideKeyboard() {
        // In bind mode only bindMobileInput is passed, because newMobileInput is never looked up
        // in that mode.
        if (! EmptyUtils.isEmpty(member.getMobile())) {
            KeyboardUtils.hideKeyboard(newMobileInput, context);
            KeyboardUtils.hideKeyboard(codeInput, context);

        } else {
            KeyboardUtils.hideKeyboard(bindMobileInput, context);
        }
    }

    //调用隐藏输入法方法
    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    //调用隐藏输入法方法
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if(e.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return super.onTouchEvent(e);
    }

    /**
     * 获得手机验证码
     */
    public void requestMobileCode() {
        //创建表单参数变量
        Map<String,String> options = new HashMap<String,String>();

        //根据 member 的 mobile 变量，选择要验证的手机号码
        String mobileNO;
        if (! EmptyUtils.isEmpty(member.getMobile())) {
            // The number sent is the input that matches the mode, for example the new-number input
            // when a mobile is already stored.
            mobileNO = newMobileInput.getText().toString();
        } else {
            mobileNO = bindMobileInput.getText().toString();
        }

        //手机号码不为空，则开始发送请求
        if (! EmptyUtils.isEmpty(mobileNO)) {
            options.put("mobile", mobileNO);
            // temp is sent as "change" in both bind and modify mode.
            options.put("temp", "change");

            // Unlike the submit path, no HUD is shown here. The listener gets this activity, which
            // offers startCountdown.
            apiClient.requestMobileCode(new BindMobileSendCodeListener(this), context, options);
        } else {
            Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开始倒计时，并禁用获取验证码按钮
     */
    public void startCountdown() {
        // 60000 ms is 60 s, so the button first reads 60000 / 1000 = "60秒后重新获取".
        remainingMillis = 60000;

        initTimer();
        // The label is written before the timer runs. The button stays disabled until other code
        // re-enables it, since no method in this class calls setEnabled(true).
        codeButton.setText((remainingMillis / 1000) + "秒后重新获取");
        codeButton.setEnabled(false);
        // With a delay of 0 and a period of 1000 ms, the task runs at once and then every second,
        // on the Timer's own thread rather than the UI thread.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    //初始化定时器
    private void initTimer() {
        countdownTimer = new Timer();
        countdownTask = new BindMobileCountdownTask(this);
    }

    /**
     * The null checks make a second call, or a call before any countdown has started, do nothing.
     */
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

    //Activity被摧毁 ,取消倒计时
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here ends the Timer thread when the activity is destroyed, so ticks stop
        // arriving for a screen that is gone.
        stopCountdown();
    }

    /**
     * 验证新号码并提交
     */
    public void submitMobileChange() {
        //已有手机号时，新老手机相同则不能修改
        if (! EmptyUtils.isEmpty(member.getMobile())) {
            if (EmptyUtils.isEmpty(newMobileInput.getText().toString())) {
                Toast.makeText(context, "新号码不能为空", Toast.LENGTH_SHORT).show();
                return;

            } else if (newMobileInput.getText().toString().equals(oldMobileView.getText().toString())) {
                Toast.makeText(context, "新旧号码不能一样", Toast.LENGTH_SHORT).show();
                return;

            } else {
                newMobile = newMobileInput.getText().toString();
            }
        } else {
            if (EmptyUtils.isEmpty(bindMobileInput.getText().toString())) {
                Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                return;

            } else {
                newMobile = bindMobileInput.getText().toString();
            }
        }

        Map<String,String> options = new HashMap<String,String>();

        //检查验证码
        if (! EmptyUtils.isEmpty(codeInput.getText().toString())) {
            options.put("mobile_code", codeInput.getText().toString());
            // Request body: mobile_code, app_mid (member id) and mobile_new.
            options.put("app_mid", member.getmID());
            options.put("mobile_new", newMobile);

            progressHud.showWithStatus("正在提交...");
            apiClient.changeMobile(new BindMobileUpdateListener(this), context, options);

        } else {
            Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 单击事件，根据ID决定调用哪个按钮处理方法
     * @param view 被单击的按钮
     */
    @Override
    public void onClick(View view) {
        // Ids other than the two buttons fall through and do nothing.
        switch(view.getId()) {
            case R.id.btn_get_mobile_code:
                hideKeyboard();
                requestMobileCode();
                break;

            case R.id.btn_send_mobile:
                hideKeyboard();
                submitMobileChange();
                break;
        }
    }

}
