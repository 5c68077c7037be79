/*
 * Lets the signed-in member bind an email when none is stored, or replace the stored one, then
 * sends the new address to the server. onCreate reads the current member from the application,
 * shows exactly one of the bind or modify layouts, finds only that layout's input and opens the
 * keyboard on it. The submit button's listener is given this activity. sendEmailCode validates the
 * active input and calls apiClient.changeEmail with the member id and the new address while a
 * progress HUD shows. Whether the member's email is empty is checked again in each method to pick
 * the input.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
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

/**
 *  绑定邮箱 或 修改邮箱
 *  没有邮箱则绑定，有邮箱则修改
 */
public class BindEmailActivity extends BaseActivity {

    /**
     * Application context, used for toasts and for KeyboardUtils; the progress HUD below is built
     * from the activity itself.
     */
    Context context;

    /**
     * 进度指示框
     */
    com.bigkoo.svprogresshud.SVProgressHUD progressHud;

    /**
     * 表单输入框
     */
    private EditText bindEmailInput;

    /**
     * 表单输入框
     */
    private EditText newEmailInput;

    /**
     * 绑定邮箱区域
     */
    private LinearLayout bindLayout;

    /**
     * 修改邮箱区域
     */
    private LinearLayout modifyLayout;

    /**
     * 原邮箱地址
     */
    private TextView oldEmailView;

    /**
     * Current member, read once in onCreate; whether its email is empty selects bind or modify
     * mode in onCreate, hideKeyboard and sendEmailCode alike.
     */
    private Member member;
    /**
     * Set only after the active input has passed the emptiness check, just before the request is
     * built.
     */
    private String newEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);

        context = this.getApplicationContext();
        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);

        bindLayout = (LinearLayout) findViewById(R.id.layout_bind_email);
        modifyLayout = (LinearLayout) findViewById(R.id.layout_modify_email);
        oldEmailView = (TextView) findViewById(R.id.tv_old_email);

        //从全局变量中获取 member
        member = ZLLApplication.getInstance().getCurrentMember();

        //根据 member 的 email 变量，显示/隐藏 输入改绑/重新绑定邮箱界面
        if (! EmptyUtils.isEmpty(member.getEmail())) {
            //有邮箱，显示修改邮箱界面
            setTitle("修改邮箱");
            // Only the chosen mode's input is looked up, so in modify mode bindEmailInput stays
            // null, and in bind mode newEmailInput does.
            modifyLayout.setVisibility(View.VISIBLE);
            bindLayout.setVisibility(View.GONE);

            oldEmailView.setText(member.getEmail());

            //获取新邮箱输入框，并弹出输入法
            newEmailInput = (EditText) findViewById(R.id.et_new_email);
            KeyboardUtils.showKeyboard(newEmailInput, context);

        } else {
            //没有邮箱，显示邮箱绑定界面
            setTitle("绑定邮箱");
            bindLayout.setVisibility(View.VISIBLE);
            modifyLayout.setVisibility(View.GONE);

            //获取邮箱输入框，并弹出输入法
            bindEmailInput = (EditText) findViewById(R.id.et_bind_email);
            KeyboardUtils.showKeyboard(bindEmailInput, context);
        }

        //注册提交按钮监听事件
        findViewById(R.id.btn_send_email).setOnClickListener(new BindEmailClickListener(this));
    }

    //隐藏输入法
    public void hideKeyboard() {
        // Uses the same email test as onCreate, so the input it hides is the one that was looked
        // up there.
        if (! EmptyUtils.isEmpty(member.getEmail())) {
            KeyboardUtils.hideKeyboard(newEmailInput, context);
        } else {
            KeyboardUtils.hideKeyboard(bindEmailInput, context);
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
        // An activity only receives touches that no view consumed, so tapping empty space closes
        // the keyboard, while taps on inputs and buttons do not reach here.
        if(e.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return super.onTouchEvent(e);
    }

    /**
     * 验证新邮箱并提交
     */
    public void sendEmailCode() {
        //根据类别判断邮箱是否为空
        if (! EmptyUtils.isEmpty(member.getEmail())) {
            // The only check is EmptyUtils.isEmpty on the text, so any non-empty text, such as
            // "abc", goes on to the request as typed.
            if (EmptyUtils.isEmpty(newEmailInput.getText().toString())) {
                Toast.makeText(context, "新邮箱不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else {
                newEmail = newEmailInput.getText().toString();
            }
        } else {
            if (EmptyUtils.isEmpty(bindEmailInput.getText().toString())) {
                Toast.makeText(context, "邮箱不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else {
                newEmail = bindEmailInput.getText().toString();
            }
        }

        // Request body: app_mid carries the member id and email_new the address.
        Map<String,String> options = new HashMap<String,String>();
        options.put("app_mid", member.getmID());
        options.put("email_new", newEmail);

        // The HUD is shown before the call, and nothing in this class dismisses it; that is left
        // to the response path, whose BindEmailResponseListener receives this activity.
        progressHud.showWithStatus("正在发送...");
        apiClient.changeEmail(new BindEmailResponseListener(this), context, options);

    }

}
