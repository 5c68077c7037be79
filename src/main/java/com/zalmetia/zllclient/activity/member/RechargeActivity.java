/*
 * Lets a member either pay an existing order or top up the account balance, by WeChat Pay or by
 * bank transfer. onCreate picks the mode from the intent: with an order_id, the fixed amount is
 * shown read-only; otherwise an editable amount field is shown, prefilled from margin_amt when
 * present. The confirm button runs submitRecharge, which sends either confirmOrder or recharge
 * through apiClient, with response listener classes that receive this activity. The later steps
 * are left visible to those listeners: loadOrder requests WeChat prepay data, sendWeChatPay hands
 * a signed PayReq to WeChat, and openSubmitCertificate handles transfers. The poundage label is
 * recomputed whenever the amount text or the payment choice changes.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.cart.SubmitCertificateActivity;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.event.CertificateSubmittedEvent;
import com.zalmetia.zllclient.event.MarginRechargeEvent;
import com.zalmetia.zllclient.model.Order;
import com.zalmetia.zllclient.utils.ClickThrottle;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends BaseActivity implements TextWatcher, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView amountView;
    private EditText amountInput;
    private Button confirmButton;
    private TextView poundageView;
    private RadioGroup payStyleGroup;
    /**
     * Tracks the selected payment button. onCheckedChanged keeps it current, and updatePoundage
     * and submitRecharge choose the fee and the pay type by its id.
     */
    private RadioButton checkedPayButton;

    /**
     * Last parsed amount. updatePoundage and submitRecharge both write it and requestRecharge
     * sends it, so it must be parsed before requestRecharge runs.
     */
    private float amount;
    /**
     * Set from the order_id and amt extras. A non-empty orderId switches the screen into order
     * payment mode, where orderAmount is sent unchanged as payNeed.
     */
    private String orderAmount;
    private String orderId;
    /**
     * Margin from margin_amt, 0 when absent. When positive it prefills the input and makes
     * submitRecharge post MarginRechargeEvent.
     */
    private int margin;
    private String memberId;
    /**
     * Application context, used for toasts and keyboard calls.
     */
    Context context;
    /**
     * Id of the order whose WeChat prepay data was last requested by loadOrder.
     */
    private String pendingOrderId;

    // 支付方式
    String payType;

    com.bigkoo.svprogresshud.SVProgressHUD progressHud;

    /**
     * WeChat SDK handle created in onCreate and used by sendWeChatPay to send the PayReq.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        setTitle("账户充值");
        context = this.getApplicationContext();

        this.progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);
        // Assumes a member is logged in; memberId is sent as app_mid with every request from this
        // screen.
        memberId = ZLLApplication.getInstance().getCurrentMember().getmID();


        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        amountView = (TextView) this.findViewById(R.id.tv_recharge_amt);
        amountInput = (EditText) this.findViewById(R.id.et_recharge_amt);
        amountInput.addTextChangedListener(this);
        payStyleGroup = (RadioGroup) this.findViewById(R.id.rg_pay_style);
        // Reads the button the layout checks at start, because onCheckedChanged only fires on
        // later changes and updatePoundage below already needs it.
        checkedPayButton = (RadioButton) payStyleGroup.findViewById(payStyleGroup.getCheckedRadioButtonId());
        confirmButton = (Button) this.findViewById(R.id.btn_confirm_recharge);
        confirmButton.setOnClickListener(this);
        poundageView = (TextView) this.findViewById(R.id.tv_poundage);
        payStyleGroup.setOnCheckedChangeListener(this);

        Intent bizIntent = this.getIntent();

        if (bizIntent.hasExtra("order_id"))
            orderId = bizIntent.getStringExtra("order_id");
        if (bizIntent.hasExtra("amt")) {
            orderAmount = bizIntent.getStringExtra("amt");
        }
        if (bizIntent.hasExtra("margin_amt")) {
            // 保证金充值
            margin = bizIntent.getIntExtra("margin_amt", 0);
        }

        // In payment mode the amount comes from the intent and cannot be edited. The fee is
        // computed once here because no text watcher is attached to amountView.
        if (!EmptyUtils.isEmpty(orderId)) {
            // 支付
            amountView.setVisibility(View.VISIBLE);
            amountInput.setVisibility(View.GONE);
            amountView.setText(orderAmount);

            this.updatePoundage();
        } else {
            // 充值
            amountView.setVisibility(View.GONE);
            amountInput.setVisibility(View.VISIBLE);
            if (margin > 0) {
                // Setting the text fires onTextChanged, so the fee label also reflects the
                // prefilled margin.
                amountInput.setText(margin + "");
            }
            KeyboardUtils.showKeyboard(amountInput, context);
        }
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(amountInput, context);
    }

    @Override
    public void onBackPressed() {
        this.hideKeyboard();
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down that no view consumes hides the soft keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.hideKeyboard();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Validates input and sends the payment or recharge request for the chosen pay type. In
     * recharge mode, an empty or non-positive amount shows a toast and stops here; non-numeric
     * text is only logged by the catch.
     */
    public void submitRecharge() {
        if (checkedPayButton.getId() == R.id.rb_wx_checked) {
            payType = "WXPAY";
        }
        if (checkedPayButton.getId() == R.id.rb_tran_checked) {
            payType = "TRANSFER";
        }

        if (!EmptyUtils.isEmpty(orderId)) {
            this.submitOrderPayment(orderId, orderAmount);
        } else {
            // 充值
            try {
                if (EmptyUtils.isEmpty(amountInput.getText().toString())) {
                    Toast.makeText(context, "金额不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: input 50 gives amount 50.0, which requestRecharge sends as "50.0".
                amount = Float.parseFloat(amountInput.getText().toString());
                if (amount <= 0) {
                    Toast.makeText(context, "金额不能小于或等于0", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 提交充值
                this.requestRecharge(payType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached right after either request is sent, not after it completes. Validation failures
        // return earlier, so no event is posted for them.
        if (margin > 0) {
            // 通知去缴纳保证金
            EventBusUtils.post(new MarginRechargeEvent());
        }
    }

    /**
     * Sends the field amount rather than an argument, so callers must set amount first, as
     * submitRecharge does. The response and the pay type go to RechargeOrderResponseListener.
     */
    public void requestRecharge(String pt) {
        Map<String, String> paramRecharge = new HashMap<String, String>();
        paramRecharge.put("app_mid", memberId);
        paramRecharge.put("amt", String.valueOf(amount));
        paramRecharge.put("payType", pt);

        progressHud.showWithStatus("正在提交...");
        apiClient.recharge(new RechargeOrderResponseListener(this, pt), context, paramRecharge);
    }

    /**
     * Confirms an existing order for its full payable amount, with useAmt, useMargin and coId sent
     * empty. The listener receives the amount string.
     */
    public void submitOrderPayment(String oid, String amt) {
        Map<String, String> paramPayment = new HashMap<String, String>();
        paramPayment.put("app_mid", memberId);
        paramPayment.put("orId", oid);
        paramPayment.put("payType", payType);
        paramPayment.put("payNeed", amt);
        paramPayment.put("useAmt", "");
        paramPayment.put("useMargin", "");
        paramPayment.put("coId", "");
        progressHud.showWithStatus("正在提交...");
        apiClient.confirmOrder(new RechargeOrderConfirmListener(this, amt), context, paramPayment);
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes. The result is always 32 characters because
     * bytes below 0x10 get a leading zero, so byte 0x0A becomes "0a" rather than "a". Returns null
     * if MD5 or UTF-8 is unavailable.
     */
    public static String md5Hex(String origin) {
        String resultString = null;
        byte[] btInput;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            btInput = md.digest(origin.getBytes("UTF-8"));

            StringBuilder hexString = new StringBuilder(btInput.length * 2);
            for (byte b : btInput) {
                if ( (b & 0xFF) < 0x10) hexString.append("0");
                hexString.append(Integer.toHexString(b & 0xFF));
            }
            resultString = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * Builds a WeChat PayReq for the given prepay id and sends it through wxApi.
     */
    void sendWeChatPay(String prepayId) {
        // 发起微信支付
        String timeStamp = System.currentTimeMillis() + "";
        // The timestamp is milliseconds since the epoch as text, and the nonce is the MD5 hex of
        // that text.
        String nonceStr = md5Hex(timeStamp);

        PayReq req = new PayReq();

        req.appId = "YOUR_WX_APP_ID";
        req.nonceStr = nonceStr;
        req.packageValue = "Sign=WXPay";
        req.partnerId = "YOUR_WX_PARTNER_ID";
        req.prepayId = prepayId;
        req.timeStamp = timeStamp;
        // sign
        String rawSign = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=Sign=WXPay&partnerid="
                + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp;
        // The signed string joins the fields as key=value pairs with & in ascending alphabetical
        // key order. The key pair is appended last, and the MD5 is uppercased to form sign.
        req.sign = md5Hex(rawSign + "&key=" + "YOUR_WX_PAY_KEY").toUpperCase();

        wxApi.sendReq(req);
    }

    /**
     * Takes an order returned by the server and, if it has an id, stores it in pendingOrderId and
     * requests WeChat prepay data with the orid parameter. An order with an empty id is ignored.
     */
    public void loadOrder(Order detail) {
        if (!EmptyUtils.isEmpty(detail.getOrderId())) {
            pendingOrderId = detail.getOrderId();
            Map<String, String> prepayParam = new HashMap<String, String>();
            prepayParam.put("orid", detail.getOrderId());
            apiClient.payWithWxPay(new RechargePrepayResponseListener(this), context, prepayParam);
        }

    }

    /**
     * Opens the certificate screen with the order and its amount, keeping this activity's extras.
     * The result returns to onActivityResult with request code 0, which that method does not
     * check.
     */
    public void openSubmitCertificate(Order order) {
        Intent submitIntent = new Intent(this, SubmitCertificateActivity.class);
        submitIntent.putExtra("order", order);
        submitIntent.putExtra("orderPrice", order.getAmt());
        this.startActivityForResultKeepingExtras(submitIntent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode decides the outcome here. Code 2 posts CertificateSubmittedEvent and
        // closes this screen.
        if (resultCode == 2) {
            // 提交凭证成功
            EventBusUtils.post(new CertificateSubmittedEvent());
            this.finishWithAnimation();
        }
        // Code 3 is passed on unchanged to this activity's caller before closing.
        if (resultCode == 3) {
            setResult(3);
            this.finishWithAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_recharge : {
                this.hideKeyboard();
                // Submission only proceeds when ClickThrottle.isFastClick() returns false.
                if (!ClickThrottle.isFastClick()) {
                    this.submitRecharge();
                }
                break;
            }
        }
    }

    /**
     * Recomputes the fee label. Only WeChat Pay carries a fee, amount × 0.006 rounded half-up to
     * two decimals; transfer shows 0.0. If both fields hold text, amountView wins because it is
     * parsed last.
     */
    public void updatePoundage() {
        if (checkedPayButton.getId() == R.id.rb_wx_checked) {
            try {
                if (!EmptyUtils.isEmpty(amountInput.getText().toString())) {
                    amount = Float.parseFloat(amountInput.getText().toString());
                }
                if (!EmptyUtils.isEmpty(amountView.getText().toString())) {
                    amount = Float.parseFloat(amountView.getText().toString());
                }

                // Example: amount 125 gives 0.75, shown as "+手续费0.75元", and amount 100 gives 0.6.
                float pound = amount * 0.006F;
                BigDecimal b = new BigDecimal(pound);
                pound = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                poundageView.setText("+手续费" + pound + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            poundageView.setText("+手续费0.0元");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Updated before recomputing so that updatePoundage reads the new selection.
        checkedPayButton = (RadioButton) payStyleGroup.findViewById(checkedId);
        switch (checkedId) {
            case R.id.rb_wx_checked : {
                this.updatePoundage();
                break;
            }
            case R.id.rb_tran_checked : {
                this.updatePoundage();
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit of the amount refreshes the fee label, including the prefill set in onCreate.
        this.updatePoundage();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
