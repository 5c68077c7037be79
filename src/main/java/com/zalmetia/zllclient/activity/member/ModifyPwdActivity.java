/*
 * Change-password screen for the logged-in member. The old password, the new password and its
 * repeat are checked locally, then sent with the member id to changePassword, and
 * ModifyPwdCallback receives the result. The member id is read once in onCreate from the
 * application's current member. The save button uses a ModifyPwdClickListener that holds this
 * activity, rather than the activity acting as the click listener itself.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity {
    Context context;
    SVProgressHUD progressHud;
    private String memberId;
    private EditText oldPwdEdit;
    EditText newPwdEdit;
    private EditText newPwdAgainEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        setTitle("修改密码");

        context = getApplicationContext();
        // Needs a logged-in member when the screen opens, because getmID is called without a null
        // check.
        memberId = ZLLApplication.getInstance().getCurrentMember().getmID();
        progressHud = new SVProgressHUD(this);

        oldPwdEdit = (EditText) findViewById(R.id.et_old_pwd);
        newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
        newPwdAgainEdit = (EditText) findViewById(R.id.et_again_pwd);

        findViewById(R.id.btn_save_modify_pwd).setOnClickListener(new ModifyPwdClickListener(ModifyPwdActivity.this));
        KeyboardUtils.showKeyboard(oldPwdEdit, context);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(oldPwdEdit, context);
        KeyboardUtils.hideKeyboard(newPwdEdit, context);
        KeyboardUtils.hideKeyboard(newPwdAgainEdit, context);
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
     * 保存并请求修改密码
     */
    public void submitPwd() {
        Map<String, String> params = new HashMap<>();
        // The member id is put in before any check, but the map is sent only when every check
        // passes.
        params.put("app_mid", memberId);
        if (!EmptyUtils.isEmpty(oldPwdEdit.getText().toString())) {
            params.put("pwd_old", oldPwdEdit.getText().toString());
        } else {
            Toast.makeText(context, "旧密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!EmptyUtils.isEmpty(newPwdEdit.getText().toString())) {
            // The new password must be 6 to 20 characters: a length of 5 or 21 is rejected, while
            // 6 and 20 pass.
            if (newPwdEdit.getText().toString().length() > 5 && newPwdEdit.getText().toString().length() < 21) {
                // The checks are nested, so only the first failing one shows a toast: old empty,
                // new empty, length, then mismatch.
                if (newPwdEdit.getText().toString().equals(newPwdAgainEdit.getText().toString())) {
                    params.put("pwd_new", newPwdEdit.getText().toString());
                    // pwd_new_again is sent as well, even though it already equals pwd_new at this
                    // point.
                    params.put("pwd_new_again", newPwdAgainEdit.getText().toString());
                    // The HUD appears only when the request is actually made.
                    progressHud.showWithStatus("正在修改...");
                    apiClient.changePassword(new ModifyPwdCallback(ModifyPwdActivity.this), context, params);
                } else {
                    Toast.makeText(context, "再次输入的密码不一致", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "密码不能小于6位或大于20位", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "新密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
