/*
 * Profile edit screen: only the name can be changed here, while the mobile and email rows open
 * BindMobileActivity and BindEmailActivity. The member is read once from the application in
 * onCreate, and refreshView fills the name field and the two status rows from it. saveData sends
 * the member id and the new name to changeInfo, and ModifyDataCallback receives the result.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.model.Member;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改资料
 */
public class ModifyDataActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    SVProgressHUD progressHud;
    EditText nameEdit;
    /**
     * A snapshot taken in onCreate. refreshView reads from this field, so it must be reassigned
     * before the view can show newer data.
     */
    private Member member;
    private TextView mobileText;
    private TextView emailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_data);
        setTitle("修改资料");

        context = getApplicationContext();
        progressHud = new SVProgressHUD(this);

        nameEdit = (EditText) findViewById(R.id.et_data_name);
        mobileText = (TextView) findViewById(R.id.tv_data_mobile);
        emailText = (TextView) findViewById(R.id.tv_data_email);

        findViewById(R.id.layout_data_mobile).setOnClickListener(this);
        findViewById(R.id.layout_data_email).setOnClickListener(this);
        findViewById(R.id.btn_save_modify_data).setOnClickListener(this);

        member = ZLLApplication.getInstance().getCurrentMember();
        refreshView();
        KeyboardUtils.showKeyboard(nameEdit, context);
    }

    /**
     * 刷新用户信息
     */
    public void refreshView() {
        // An empty name leaves the field blank. Otherwise the cursor is placed after the last
        // character, so typing appends.
        if (!EmptyUtils.isEmpty(member.getName())) {
            nameEdit.setText(member.getName());
            nameEdit.setSelection(nameEdit.length());
        }
        // A bound value is shown in black, while a missing one shows 未绑定 in rgb(170,105,105);
        // email follows the same rule.
        if (!EmptyUtils.isEmpty(member.getMobile())) {
            mobileText.setTextColor(Color.rgb(0, 0, 0));
            mobileText.setText(member.getMobile());
        } else {
            mobileText.setTextColor(Color.rgb(170, 105, 105));
            mobileText.setText("未绑定");
        }
        if (!EmptyUtils.isEmpty(member.getEmail())) {
            emailText.setTextColor(Color.rgb(0, 0, 0));
            emailText.setText(member.getEmail());
        } else {
            emailText.setTextColor(Color.rgb(170, 105, 105));
            emailText.setText("未绑定");
        }
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(nameEdit, context);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the default back handling finishes the activity.
        hideKeyboard();
        super.onBackPressed();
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

    /**
     * 保存并请求修改资料
     */
    public void saveData() {
        Map<String, String> params = new HashMap<>();
        // app_mid is sent on every save and comes from the member captured in onCreate.
        params.put("app_mid", member.getmID());
        // 获取修改资料
        if (!EmptyUtils.isEmpty(nameEdit.getText().toString())) {
            params.put("name", nameEdit.getText().toString());
        } else {
            Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        progressHud.showWithStatus("正在保存...");
        // Only app_mid and the name go into this request; mobile and email are changed on their
        // own bind screens.
        apiClient.changeInfo(new ModifyDataCallback(ModifyDataActivity.this), context, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each row hides the keyboard before opening its bind screen through
            // startActivityKeepingExtras.
            case R.id.layout_data_mobile:
                hideKeyboard();
                startActivityKeepingExtras(new Intent(ModifyDataActivity.this, BindMobileActivity.class));
                break;
            case R.id.layout_data_email:
                hideKeyboard();
                startActivityKeepingExtras(new Intent(ModifyDataActivity.this, BindEmailActivity.class));
                break;
            case R.id.btn_save_modify_data:
                hideKeyboard();
                saveData();
                break;
        }
    }
}
