/*
 * Collects a refund request for an order (amount, reason and description) and sends it through
 * apiClient.refundOrder, with RefundApplyResponseListener receiving the result. onCreate reads the
 * order amount, coupon amount and order number from the intent and caps the refund at the
 * difference between the two amounts. The reason picker is built from the C014 code list, and
 * submitRefund reads the chosen reason back from optionsView's text and maps it to its code.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.c.CodeValueCache;
import com.zalmetia.zllclient.model.CodeValue;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundApplyActivity extends BaseActivity implements View.OnClickListener {
    private com.bigkoo.pickerview.OptionsPickerView optionPicker;

    /**
     * Refund reason code values from CodeValueCache. Their descriptions become the picker labels,
     * and the matching value is sent as code.
     */
    private List<CodeValue> reasonCodes;
    ArrayList<String> optionLabels;
    private EditText amountInput;
    private EditText descInput;

    Context context;

    private float orderAmount;
    private float couponAmount;
    /**
     * Maximum refund, the order amount minus the coupon amount. It stays 0 if amt_order fails to
     * parse.
     */
    private float refundableAmount;
    private String orderNo;
    int position;
    com.bigkoo.svprogresshud.SVProgressHUD progressHud;
    TextView optionsView;
    View maskerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this.getApplicationContext();
        setContentView(R.layout.activity_refund_apply);
        setTitle("申请退款");
        this.progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);
        maskerView = findViewById(R.id.vMasker);
        optionsView = (TextView) this.findViewById(R.id.tvOptions);

        reasonCodes = CodeValueCache.getInstance(context).getCodeValuesByKey("C014");

        amountInput = (EditText) findViewById(R.id.edit_refund_amt);
        descInput = (EditText) findViewById(R.id.edit_refund_desc);

        Intent bizIntent = this.getIntent();
        try {
            if (bizIntent.hasExtra("amt_order")) {
                // Both amounts arrive as strings. A parse failure skips the rest of the block, so
                // the hint is not set.
                orderAmount = Float.parseFloat(bizIntent.getStringExtra("amt_order"));
            }
            if (bizIntent.hasExtra("amt_coupon")) {
                couponAmount = Float.parseFloat(bizIntent.getStringExtra("amt_coupon"));
            }
            // 减去优惠券金额
            refundableAmount = orderAmount - couponAmount;
            // Example: amt_order 100 and amt_coupon 20 give 80.0, so the hint reads 退款金额不超过￥80.0.
            amountInput.setHint("退款金额不超过￥" + refundableAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bizIntent.hasExtra("order_no")) {
            orderNo = bizIntent.getStringExtra("order_no");
        }
        if (bizIntent.hasExtra("position")) {
            position = bizIntent.getIntExtra("position", 0);
        }

        this.findViewById(R.id.btn_apply_refund).setOnClickListener(this);

        // 设置选择器
        this.setupOptionPicker();

        KeyboardUtils.showKeyboard(amountInput, context);
    }

    /**
     * Fills the picker with reason descriptions in cache order; with no cached codes the picker is
     * empty. Selections go to RefundApplyPickerListener, and tapping optionsView opens the picker
     * through onClick.
     */
    private void setupOptionPicker() {
        optionPicker = new com.bigkoo.pickerview.OptionsPickerView<String>(this);

        optionLabels = new ArrayList<>();
        if (!EmptyUtils.isEmpty(reasonCodes)) {
            for (CodeValue codeValue : reasonCodes) {
                optionLabels.add(codeValue.getCodeDesc());
            }
        }

        optionPicker.setPicker(optionLabels);
        optionPicker.setCyclic(false);

        optionPicker.setOnoptionsSelectListener(new RefundApplyPickerListener(this));
        optionsView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOptions : {
                this.hideKeyboards();
                optionPicker.show();
                break;
            }
            case R.id.btn_apply_refund : {
                this.hideKeyboards();
                this.submitRefund();
                break;
            }
        }
    };

    public void hideKeyboards() {
        KeyboardUtils.hideKeyboard(amountInput, context);
        KeyboardUtils.hideKeyboard(descInput, context);
    }

    @Override
    public void onBackPressed() {
        this.hideKeyboards();
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.hideKeyboards();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Checks in order: order number, amount present, amount parseable and within refundableAmount,
     * reason chosen, description present. Any failure shows a toast and nothing is sent.
     */
    public void submitRefund() {
        Map<String, String> paramRefund = new HashMap<String, String>();
        paramRefund.put("app_mid", ZLLApplication.getInstance().getCurrentMember().getmID());
        if (!EmptyUtils.isEmpty(orderNo)) {
            paramRefund.put("or_id", orderNo);
            if (EmptyUtils.isEmpty(amountInput.getText().toString())) {
                Toast.makeText(context, "请填写退款金额", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                if (EmptyUtils.isNull(refundableAmount)) {
                    Toast.makeText(context, "订单有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: with refundableAmount 80, entering 85 is rejected and 80 is accepted.
                // Non-numeric text falls into the catch and shows the fill-amount toast.
                float refundAmt = Float.parseFloat(amountInput.getText().toString());
                if (refundAmt > refundableAmount) {
                    Toast.makeText(context, "退款金额不能超过" + refundableAmount, Toast.LENGTH_SHORT).show();
                    return;
                }
                paramRefund.put("amt_refund", String.valueOf(refundAmt));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "请填写退款金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // 此处暂不用正则校验

            String reason = optionsView.getText().toString();
            // The placeholder text means no reason has been picked.
            if ("请选择".equals(reason)) {
                Toast.makeText(context, "请选择退款原因", Toast.LENGTH_SHORT).show();
            } else {
                // Matches the shown text to a code by description. If several descriptions match,
                // the last value is kept; with no match, no code is sent.
                for (CodeValue codeValue : reasonCodes) {
                    if (optionsView.getText().toString().equals(codeValue.getCodeDesc())) {
                        paramRefund.put("code", codeValue.getCodeValue());
                    }
                }
                if (EmptyUtils.isEmpty(descInput.getText().toString())) {
                    Toast.makeText(context, "请填写退款说明", Toast.LENGTH_SHORT).show();
                } else {
                    paramRefund.put("content", descInput.getText().toString());
                    progressHud.showWithStatus("正在申请...");
                    apiClient.refundOrder(new RefundApplyResponseListener(this), context, paramRefund);
                }
            }
        } else {
            Toast.makeText(context, "订单有误", Toast.LENGTH_SHORT).show();
        }
    }


}
