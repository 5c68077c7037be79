package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.content.Intent;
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
import com.zalmetia.zllclient.utils.ClickThrottle;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 申请提现：选择提现账户，填写金额
 */
public class WithdrawApplyActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    SVProgressHUD progressHud;

    private TextView usableAmtView;
    private TextView accountView;
    private EditText amountInput;

    private String memberId;
    private ArrayList accountList;
    private Map currentCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_apply);
        setTitle("申请提现");

        context = getApplicationContext();
        progressHud = new SVProgressHUD(this);
        memberId = ZLLApplication.getInstance().getCurrentMember().getmID();

        usableAmtView = (TextView) findViewById(R.id.tv_withdraw_usable);
        accountView = (TextView) findViewById(R.id.tv_withdraw_account);
        amountInput = (EditText) findViewById(R.id.et_withdraw_amt);

        findViewById(R.id.layout_withdraw_account).setOnClickListener(this);
        findViewById(R.id.btn_withdraw_submit).setOnClickListener(this);

        // Each extra is optional: WithdrawDetailFragment adds one only when it is non-empty.
        Intent intent = getIntent();
        if (intent.hasExtra("account_list")) {
            accountList = (ArrayList) intent.getSerializableExtra("account_list");
        }
        if (intent.hasExtra("curr_card")) {
            currentCard = (Map) intent.getSerializableExtra("curr_card");
        }
        if (intent.hasExtra("acct")) {
            Map acct = (Map) intent.getSerializableExtra("acct");
            // 可提现金额 = 可用余额 - 提现中金额
            try {
                float usable = Float.parseFloat(acct.get("amt_usable").toString())
                        - Float.parseFloat(acct.get("amt_drawing").toString());
                usableAmtView.setText(usable + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showAccount();
    }

    private void showAccount() {
        if (!EmptyUtils.isEmpty(currentCard)) {
            accountView.setText(currentCard.get("name") + "  " + currentCard.get("acct"));
        } else {
            accountView.setText("请选择提现账户");
        }
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(amountInput, context);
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
     * 选择提现账户：AccountListActivity 以结果码 2 返回 "account"
     */
    public void openAccountList() {
        Intent intent = new Intent(WithdrawApplyActivity.this, AccountListActivity.class);
        if (accountList != null) {
            intent.putExtra("account_list", accountList);
        }
        startActivityForResultKeepingExtras(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2 && data != null && data.hasExtra("account")) {
            currentCard = (Map) data.getSerializableExtra("account");
            showAccount();
        }
    }

    /**
     * 提交提现申请
     */
    public void submitApply() {
        if (EmptyUtils.isEmpty(currentCard)) {
            Toast.makeText(context, "请选择提现账户", Toast.LENGTH_SHORT).show();
            return;
        }
        String amt = amountInput.getText().toString();
        if (EmptyUtils.isEmpty(amt)) {
            Toast.makeText(context, "金额不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (Float.parseFloat(amt) <= 0) {
                Toast.makeText(context, "金额不能小于或等于0", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(context, "金额不能小于或等于0", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("app_mid", memberId);
        params.put("card_id", currentCard.get("id").toString());
        params.put("amt", amt);
        progressHud.showWithStatus("正在提交...");
        apiClient.addDraw(new WithdrawApplyResponseListener(this), context, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_withdraw_account:
                hideKeyboard();
                openAccountList();
                break;
            case R.id.btn_withdraw_submit:
                hideKeyboard();
                if (!ClickThrottle.isFastClick()) {
                    submitApply();
                }
                break;
        }
    }
}
