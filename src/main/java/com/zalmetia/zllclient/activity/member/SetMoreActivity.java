package com.zalmetia.zllclient.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.utils.ClickThrottle;

/**
 * 设置：修改资料、修改密码、绑定手机、绑定邮箱、意见反馈
 */
public class SetMoreActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_more);
        setTitle("设置");

        findViewById(R.id.layout_set_modify_data).setOnClickListener(this);
        findViewById(R.id.layout_set_modify_pwd).setOnClickListener(this);
        findViewById(R.id.layout_set_bind_mobile).setOnClickListener(this);
        findViewById(R.id.layout_set_bind_email).setOnClickListener(this);
        findViewById(R.id.layout_set_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_set_modify_data:
                startActivityKeepingExtras(new Intent(SetMoreActivity.this, ModifyDataActivity.class));
                break;
            case R.id.layout_set_modify_pwd:
                startActivityKeepingExtras(new Intent(SetMoreActivity.this, ModifyPwdActivity.class));
                break;
            case R.id.layout_set_bind_mobile:
                startActivityKeepingExtras(new Intent(SetMoreActivity.this, BindMobileActivity.class));
                break;
            case R.id.layout_set_bind_email:
                startActivityKeepingExtras(new Intent(SetMoreActivity.this, BindEmailActivity.class));
                break;
            case R.id.layout_set_feedback:
                startActivityKeepingExtras(new Intent(SetMoreActivity.this, FeedBackActivity.class));
                break;
        }
    }
}
