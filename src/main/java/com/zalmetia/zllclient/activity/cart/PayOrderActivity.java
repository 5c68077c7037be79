/*
 * Shows a payment screen for one order passed in the launching intent. The user can lower the
 * amount due with wallet balance, margin and a coupon, then submits the choice, which either
 * starts a WeChat payment or opens the bank-transfer certificate screen. onCreate wires the views
 * and listeners and asks the server for pay details. The check listeners keep the shown amount due
 * (priceView) in step with the boxes and entry fields, and submitOrder sends exactly what
 * priceView shows. Back navigation returns to whichever screen the "from" extra names.
 */
package com.zalmetia.zllclient.activity.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.activity.home.SearchResultActivity;
import com.zalmetia.zllclient.activity.member.FavListActivity;
import com.zalmetia.zllclient.activity.member.WalletAmtActivity;
import com.zalmetia.zllclient.activity.sale.SaleSpecialActivity;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.KeyboardAwareFocusHelper;
import com.zalmetia.zllclient.event.PayOrderOpenedEvent;
import com.zalmetia.zllclient.event.PayOrderShownEvent;
import com.zalmetia.zllclient.model.Coupon;
import com.zalmetia.zllclient.model.CouponCheck;
import com.zalmetia.zllclient.model.Order;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayOrderActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {

    /**
     * Used both to create the WeChat API handle in onCreate and as the appid of the signed payment
     * request, so the two always match.
     */
    private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    private static final String WX_PARTNER_ID = "WX_PARTNER_ID_PLACEHOLDER";

    /**
     * Appended only to the string that is hashed for the payment signature; it is never set on the
     * request itself.
     */
    private static final String WX_API_KEY = "WX_API_KEY_PLACEHOLDER";

    private TextView tvOrderId, tvOrderName, tvOrderPrice;

    private TextView tvReceiveName, tvReceiveAddress, tvReceiveTel;

    // checking view
    CheckBox weixinCheck, bankCheck, useMoneyCheck, useMarginCheck;

    // layouts
    LinearLayout payTypeLayout;

    private LinearLayout useMarginLayout;

    private Button confirmButton;

    /**
     * Shows the amount still to pay; submitOrder sends its text as payNeed and the transfer screen
     * receives it, so every path that changes the amount must rewrite this view.
     */
    TextView priceView;

    /**
     * Application context, used for the server calls and for hiding the keyboard.
     */
    Context context;

    /**
     * Holds text built by fillOrderViews as a one-character prefix, the available balance and a
     * suffix; parseTextView reads the number back out of that text.
     */
    private TextView moneyView;

    EditText useMoneyEdit;

    // coupon
    CheckBox noUseCouponCheck;

    EditText useMarginEdit;

    private TextView marginView;

    com.bigkoo.svprogresshud.SVProgressHUD progressHud;

    /**
     * Assigned by the generated view binder rather than by initViews; the keyboard helper is built
     * on it in onCreate.
     */
    @Bind(R.id.rootLayout)
    RelativeLayout mRootLayout;

    private String memberId;

    private IWXAPI wxApi;

    String fromActivity;

    /**
     * Forwarded to the return screen by navigateBack when it is non-empty.
     */
    private String currentItem;

    private String orderListType;

    private LinearLayout couponLayout;

    private KeyboardAwareFocusHelper keyboardHelper;

    /**
     * Starts empty in onCreate; fillOrderViews builds one selectable row per entry and hides the
     * coupon section when the list is still empty.
     */
    List<Coupon> coupons;

    Order order;

    /**
     * Starts as a blank Coupon. An empty co_id is how every calculation recognises that no coupon
     * is chosen, and that id is sent as coId.
     */
    Coupon selectedCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        setTitle(this.getString(R.string.cart_pay_order));
        context = getApplicationContext();
        // Assumes a member is signed in; this id goes into every request as app_mid.
        memberId = ZLLApplication.getInstance().getCurrentMember().getmID();

        // Handle that launchWechatPay sends the signed pay request through.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);

        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);
        coupons = new ArrayList<>();
        selectedCoupon = new Coupon();

        initViews();

        // Initial checks are set before any listener is attached: the balance and margin branches
        // of onCheckedChanged read order, which is still null at this point, so attaching the
        // listeners first would throw.
        weixinCheck.setChecked(true);
        useMoneyCheck.setChecked(true);
        useMarginCheck.setChecked(true);

        weixinCheck.setOnCheckedChangeListener(this);
        bankCheck.setOnCheckedChangeListener(this);
        useMoneyCheck.setOnCheckedChangeListener(this);
        useMarginCheck.setOnCheckedChangeListener(this);

        useMoneyEdit.setOnEditorActionListener(this);
        useMoneyEdit.setOnTouchListener(this);

        useMarginEdit.setOnEditorActionListener(this);
        useMarginEdit.setOnTouchListener(this);

        confirmButton.setOnClickListener(this);

        Intent intent = getIntent();
        readIntentExtras(intent);

        // The order extra is required; without it order is null and setPayType below throws.
        order = (Order) intent.getSerializableExtra("order");
        // 默认使用微信支付
        order.setPayType("WXPAY");
        showProgress();
        // The progress indicator is shown first; the reply to this request goes to
        // PayOrderLoadListener.
        loadPayInfo();


        InputMethodManager inputMethodManager = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Built after the views exist; onDestroy stops its watcher.
        keyboardHelper = new KeyboardAwareFocusHelper(mRootLayout, inputMethodManager);
        keyboardHelper.setKeyboardListener(new PayKeyboardListener(this));


        EventBusUtils.post(new PayOrderOpenedEvent());
        EventBusUtils.post(new PayOrderShownEvent());


    }

    /**
     * Copies the optional navigation extras. A missing extra leaves its field null, which
     * navigateBack treats as matching no screen.
     */
    private void readIntentExtras(Intent intent) {
        if (intent.hasExtra("from")) {
            fromActivity = intent.getStringExtra("from");
        }

        if (intent.hasExtra("currentItem")) {
            currentItem = intent.getStringExtra("currentItem");
        }

        if (intent.hasExtra("orderListType")) {
            orderListType = intent.getStringExtra("orderListType");
        }
    }


    /**
     * Clamps the balance entry to the available balance, then to input, the amount still owed.
     * Example: entry 50, balance 30, input 20 gives 30, then 20. The clamped value is always
     * passed to a BalanceTextUpdater on the UI thread, even when the box is off, but it is
     * returned only while useMoneyCheck is checked; otherwise the result is 0.
     */
    float applyMoneyDeduction(float input) {
        float userInput = parseEditText(useMoneyEdit);
        float moneyAvailable = parseTextView(moneyView);

        if (userInput >= moneyAvailable) userInput = moneyAvailable;
        // the amount used cannot be greater than the amount to pay
        if (userInput >= input) userInput = input;

        runOnUiThread(new BalanceTextUpdater(this, String.valueOf(userInput)));
        return useMoneyCheck.isChecked() ? userInput : 0;
    }

    /**
     * Same clamping as applyMoneyDeduction, but against the margin in marginView. The value goes
     * to a MarginTextUpdater and is returned only while useMarginCheck is checked.
     */
    float applyMarginDeduction(float input) {
        float userInput = parseEditText(useMarginEdit);
        float allMargin = parseTextView(marginView);

        if (userInput >= allMargin) userInput = allMargin;
        // the amount used cannot be greater than the amount to pay
        if (userInput >= input) userInput = input;

        runOnUiThread(new MarginTextUpdater(this, String.valueOf(userInput)));

        return useMarginCheck.isChecked() ? userInput : 0;
    }


    /**
     * Order price less the coupon discount, or the full price when no coupon is chosen; balance
     * and margin are not subtracted here. Example: price 100 with a CA coupon of 15 gives 85.
     */
    final float computePayable() {
        float discount = 0;
        if (!selectedCoupon.getCo_id().isEmpty()) {
            discount = computeCouponDiscount();
        }

        float orderPrice = parseAmount(order.getOrderPrice());
        return orderPrice - discount;
    }

    /**
     * CA coupons take their amount off directly. DI coupons hold a price multiplier, so the
     * discount is the price times one minus that multiplier. Example: price 100 and DI amount 0.8
     * give 20. Any other type yields 0.
     */
    final float computeCouponDiscount() {
        float deductableAmt = parseAmount(order.getOrderPrice());
        float subt = 0;
        if (selectedCoupon.getTy().equals("CA")) {
            subt = parseAmount(selectedCoupon.getAmt());
        }

        float discount = 0;
        if (selectedCoupon.getTy().equals("DI")) {
            // Unlike the CA branch, the amount is parsed without rounding; it must be numeric or
            // this throws.
            float multi = 1 - Float.parseFloat(selectedCoupon.getAmt());
            discount = roundToCents(multi * deductableAmt);
        }
        return subt + discount;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        keyboardHelper.stopWatcher();
    }

    /**
     * Copies the loaded order into the views and builds the coupon rows. It reads order and
     * coupons as they stand, so both must be filled before it is called.
     */
    final void fillOrderViews() {
        tvOrderId.setText(this.getString(R.string.order_id) + order.getOrderId());
        tvOrderName.setText(this.getString(R.string.order_name) + order.getOrderName());
        tvOrderPrice.setText(this.getString(R.string.order_price) + "¥" + order.getOrderPrice());

        useMoneyEdit.setText(order.getUseAmt());
        // parseTextView later drops this one prefix character and the last three characters, so
        // this format and parseTextView must change together.
        moneyView.setText("共" + order.getAmt() + this.getString(R.string.can_use));

        useMarginEdit.setText(order.getUseMargin());
        marginView.setText("共" + order.getMargin() + this.getString(R.string.can_use));

        priceView.setText(order.getPayNeed());

        tvReceiveName.setText(this.getString(R.string.receive_name) + order.getReceiveName());
        tvReceiveAddress.setText(this.getString(R.string.receive_address) + order.getReceiveAddress());
        tvReceiveTel.setText(this.getString(R.string.receive_tel) + order.getReceiveMobile());

        // Compares against the exact string "0", so a value such as "0.00" leaves the pay type
        // choices visible.
        if (order.getPayNeed().equals("0")) {
            // no need to pay with wechat/card
            payTypeLayout.setVisibility(View.GONE);
        }

        // For business type BA only the margin row is hidden; useMarginCheck keeps the state set
        // in onCreate.
        if (order.getBusiType().equals("BA")) {
            useMarginLayout.setVisibility(View.GONE);
        }


        // process coupons

        if (coupons.size() > 0) {
            LinearLayout newCouponLinear = (LinearLayout) findViewById(R.id.ll_coupon_item);
            newCouponLinear.removeAllViews();

            // One list object is handed to the no-coupon listener and to every row listener. Rows
            // added later in the loop are therefore in the same list the earlier listeners
            // received.
            List<CouponCheck> couponCheckList = new ArrayList<CouponCheck>();

            /***
             * listener for the option of using no coupon
             */
            noUseCouponCheck.setOnCheckedChangeListener(new NoCouponCheckListener(this, couponCheckList));

            for (int i = 0; i < coupons.size(); i++) {
                // bind coupon bean view
                LinearLayout sub = (LinearLayout) getLayoutInflater().inflate(R.layout.item_coupon_item, newCouponLinear, false);
                TextView tvCouponName = (TextView) sub.findViewById(R.id.tv_name);
                TextView tvCouponId = (TextView) sub.findViewById(R.id.tv_code);
                TextView tvCouponPrice = (TextView) sub.findViewById(R.id.tv_price);

                final CheckBox oneCheckBox = (CheckBox) sub.findViewById(R.id.cb_coupon);
                tvCouponName.setText(coupons.get(i).getTitle());
                tvCouponId.setText(coupons.get(i).getCd());
                if(coupons.get(i).getTy().equals("CA")){
                    tvCouponPrice.setText(this.getString(R.string.tv_price)+coupons.get(i).getAmt());

                }
                if(coupons.get(i).getTy().equals("DI")){
                    // DI amounts are displayed times ten, so 0.85 appears as 8.5 followed by the
                    // discount label.
                    tvCouponPrice.setText(this.roundToCents(parseAmount(coupons.get(i).getAmt()) * 10)+this.getString(R.string.discount));

                }

                // Each entry keeps a row's amount, id, checkbox and type together, and the loop
                // index given to that row's listener is its position in couponCheckList. The
                // amount must parse as a float or this throws.
                CouponCheck couponCheck = new CouponCheck(
                        Float.parseFloat(coupons.get(i).getAmt() + ""),
                        coupons.get(i).getId() + "",
                        oneCheckBox,
                        coupons.get(i).getTy());

                couponCheckList.add(couponCheck);

                oneCheckBox.setOnCheckedChangeListener(new SingleCouponCheckListener(this, couponCheckList, i));

                newCouponLinear.addView(sub);
            }

            newCouponLinear.setVisibility(View.VISIBLE);
        } else {
            couponLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 from any child closes this screen and is passed up to its caller, whatever
        // the requestCode. This includes SubmitCertificateActivity, which is started with request
        // code 0.
        if (resultCode == 3) {
            setResult(3);
            this.finishWithAnimation();
        }
    }

    /**
     * Asks the server for the pay details of this order; the reply goes to PayOrderLoadListener.
     */
    final void loadPayInfo() {

        Map<String, String> params = new HashMap<>();
        params.put("orid", order.getOrderId());
        params.put("app_mid", memberId);

        apiClient.getOrderSuccess(
                new PayOrderLoadListener(this),
                context,
                params);
    }

    private void initViews() {
        tvOrderId = (TextView) findViewById(R.id.tv_order_id);
        tvOrderName = (TextView) findViewById(R.id.tv_order_name);
        tvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        tvReceiveName = (TextView) findViewById(R.id.tv_receive_name);
        tvReceiveAddress = (TextView) findViewById(R.id.tv_receive_address);
        tvReceiveTel = (TextView) findViewById(R.id.tv_receive_tel);
        weixinCheck = (CheckBox) findViewById(R.id.cb_weixin);
        bankCheck = (CheckBox) findViewById(R.id.cb_bank);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        priceView = (TextView) findViewById(R.id.tv_price);
        useMoneyCheck = (CheckBox) findViewById(R.id.cb_use_money);
        moneyView = (TextView) findViewById(R.id.tv_money);
        useMoneyEdit = (EditText) findViewById(R.id.et_use_money);
        useMarginCheck = (CheckBox) findViewById(R.id.cb_use_margin);
        marginView = (TextView) findViewById(R.id.tv_use_margin);
        useMarginEdit = (EditText) findViewById(R.id.et_use_margin);
        useMarginLayout = (LinearLayout) findViewById(R.id.ll_pay_use_margin);
        payTypeLayout = (LinearLayout) findViewById(R.id.ll_pay_type);
        couponLayout = (LinearLayout) findViewById(R.id.ll_coupon);
        noUseCouponCheck = (CheckBox) findViewById(R.id.cb_no_use_coupon);

    }

    /**
     * Returns the MD5 of the UTF-8 bytes as lowercase hex. It returns null only when MD5 or UTF-8
     * is unavailable.
     */
    public static String md5Hex(String message) {
        try {
            MessageDigest md =
                    MessageDigest.getInstance("MD5");
            return toHex(md.digest(message.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes two hex digits per byte. The & 0xff turns the signed byte into 0 to 255, and values
     * below 0x10 get a leading zero, so 0x0a becomes "0a" and -1 becomes "ff".
     */
    private static String toHex(byte[] hash) {
        StringBuilder buf = new StringBuilder(hash.length * 2);
        int i;

        for (i = 0; i < hash.length; i++) {
            if (((int) hash[i] & 0xff) < 0x10)
                buf.append("0");
            buf.append(Long.toString((int) hash[i] & 0xff, 16));
        }

        return buf.toString();
    }


    /**
     * Sends the payment choice to the server. Balance and margin are sent only when their box is
     * checked and their field has text, otherwise as empty strings. payNeed is whatever priceView
     * shows at this moment.
     */
    private void submitOrder() {
        Map<String, String> map = new HashMap<>();

        map.put("app_mid", memberId);
        map.put("orId", order.getOrderId());
        map.put("payType", order.getPayType());

        String useAmt = "";
        if (useMoneyCheck.isChecked()) {
            if (!EmptyUtils.isEmpty(useMoneyEdit.getText())) {
                useAmt = "" + useMoneyEdit.getText();
            }
        }

        String useMargin = "";
        if (useMarginCheck.isChecked()) {
            if (!EmptyUtils.isEmpty(useMarginEdit.getText())) {
                useMargin = "" + useMarginEdit.getText();
            }
        }

        map.put("useAmt", useAmt); //使用金额
        map.put("useMargin", useMargin);
        map.put("coId", selectedCoupon.getCo_id());// 优惠券id
        map.put("payNeed", priceView.getText() + ""); // text on view

        progressHud.showWithStatus("正在提交...");
        // The server's reply is handled by ConfirmPayResponseListener.
        apiClient.confirmOrder(
                new ConfirmPayResponseListener(this),
                context,
                map);

    }

    /**
     * Builds and sends a WeChat pay request for the given prepay id, using the millisecond
     * timestamp and, as the nonce, the MD5 of that timestamp.
     */
    void launchWechatPay(String prepayId) {

        String timeStamp = System.currentTimeMillis() + "";
        String nonceStr = PayOrderActivity.md5Hex(timeStamp);

        PayReq payReq = new PayReq();
        payReq.appId = WX_APP_ID;
        payReq.nonceStr = nonceStr;
        payReq.packageValue = "Sign=WXPay";
        payReq.partnerId = WX_PARTNER_ID;
        payReq.prepayId = prepayId;
        payReq.timeStamp = timeStamp;

        // The hashed string lists the same six values set on payReq, with keys in alphabetical
        // order and the API key last. Any change to a payReq field must be made here too, or the
        // signature will not match the request.
        String s = "appid=" + WX_APP_ID +
                "&noncestr=" + nonceStr +
                "&package=Sign=WXPay" +
                "&partnerid=" + WX_PARTNER_ID +
                "&prepayid=" + prepayId +
                "&timestamp=" + timeStamp;
        s += "&key=" + WX_API_KEY;

        // The uppercase hex digest becomes the request signature.
        String sign = PayOrderActivity.md5Hex(s).toUpperCase();
        payReq.sign = sign;
        wxApi.sendReq(payReq);
    }

    /**
     * Chooses the return screen from fromActivity. Each match except OrderListActivity starts that
     * screen and forwards currentItem when it is non-empty; OrderListActivity instead returns
     * result 3 and finishes. An unknown or null value matches nothing, and putting the constant
     * first keeps a null value from throwing.
     */
    final void navigateBack() {
        // 返回相应的activity
        if ("MainActivity".equals(fromActivity)) {   /*支付界面返回*/
            Intent intent = new Intent(PayOrderActivity.this,
                    MainActivity.class);
            if (!EmptyUtils.isEmpty(currentItem)) {
                intent.putExtra("currentItem", currentItem);
            }
            startActivityKeepingExtras(intent);
        }

        if ("WalletAmtActivity".equals(fromActivity)) {   /*支付界面返回*/
            Intent intent = new Intent(PayOrderActivity.this,
                    WalletAmtActivity.class);
            if (!EmptyUtils.isEmpty(currentItem)) {
                intent.putExtra("currentItem", currentItem);
            }
            startActivityKeepingExtras(intent);
        }

        if ("OrderListActivity".equals(fromActivity)) {   /*支付界面返回*/
            setResult(3);
            this.finishWithAnimation();
        }

        if ("FavListActivity".equals(fromActivity)) {   /*支付界面返回*/
            Intent intent = new Intent(PayOrderActivity.this, FavListActivity.class);
            if (!EmptyUtils.isEmpty(currentItem)) {
                intent.putExtra("currentItem", currentItem);
            }
            startActivityKeepingExtras(intent);
        }

        if ("SaleSpecialActivity".equals(fromActivity)) {   /*返回按钮*/
            Intent intent = new Intent(PayOrderActivity.this,
                    SaleSpecialActivity.class);
            if (!EmptyUtils.isEmpty(currentItem)) {
                intent.putExtra("currentItem", currentItem);
            }
            startActivityKeepingExtras(intent);
        }

        if ("SearchResultActivity".equals(fromActivity)) {   /*支付界面返回*/

            Intent intent = new Intent(PayOrderActivity.this, SearchResultActivity.class);
            if (!EmptyUtils.isEmpty(currentItem)) {
                intent.putExtra("currentItem", currentItem);
            }
            startActivityKeepingExtras(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through navigateBack before the normal key handling, which still runs
        // afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            navigateBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Same routing as onKeyDown, after which the default back action runs.
        navigateBack();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Bank transfer submits with pay type TRANSFER and opens the certificate screen at once,
        // without waiting for the server reply; any other choice submits as WXPAY.
        if (view.getId() == R.id.btn_confirm) {
            if (bankCheck.isChecked()) {  // 跳转到银行上传汇款凭证界面
                order.setPayType("TRANSFER");
                submitOrder();
                Intent intent = new Intent(PayOrderActivity.this,
                        SubmitCertificateActivity.class);
                intent.putExtra("order", order);
                intent.putExtra("orderPrice", priceView.getText());
                // Opened with request code 0; a result of 3 closes this screen in
                // onActivityResult.
                startActivityForResultKeepingExtras(intent, 0);
            } else {
                order.setPayType("WXPAY");
                submitOrder();
            }

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // WeChat and bank work as a pair: checking either unchecks the other, and unchecking
        // either checks the other. The nested call stops because setChecked to a box's current
        // state fires no event.
        if (compoundButton.getId() == R.id.cb_weixin) {
            bankCheck.setChecked(!isChecked);
        }

        if (compoundButton.getId() == R.id.cb_bank) {
            weixinCheck.setChecked(!isChecked);
        }

        // Recomputes what is left: the price, less the coupon discount when one is chosen, less
        // the margin entry when margin is checked. If balance is checked, its entry is subtracted
        // too and lowered to cover the rest exactly when it is too large. Example: price 100, CA
        // coupon 10 and margin 30 leave 60; a balance entry of 80 becomes 60.0, 0 remains, and the
        // pay type choices are hidden.
        if (compoundButton.getId() == R.id.cb_use_money) {
            float total = parseAmount(order.getOrderPrice());
            float allMargin = 0;
            if (useMarginCheck.isChecked()) {
                allMargin = parseEditable(useMarginEdit.getText());
            }
            float couponPaidAmt = total - (
                    selectedCoupon.getCo_id().isEmpty()
                            ? 0 : computeCouponDiscount()) - allMargin;

            if (isChecked) { // checked

                float userInput = parseEditable(useMoneyEdit.getText());
                if (couponPaidAmt >= 0) { //暂时可直接减钱
                    couponPaidAmt -= userInput;
                    if (couponPaidAmt < 0) {
                        useMoneyEdit.setText(String.valueOf(userInput + couponPaidAmt));
                        couponPaidAmt = 0;
                    }

                } else {
                    // When the rest is already below zero before balance is applied, the balance
                    // entry is reset to 0.
                    useMoneyEdit.setText("0");
                }

            }

            priceView.setText(roundToCents(couponPaidAmt) + "");

            // The pay type choices are shown only while something is left to pay.
            if (couponPaidAmt > 0) {
                payTypeLayout.setVisibility(View.VISIBLE);
            } else {
                payTypeLayout.setVisibility(View.GONE);
            }

        }
        // Mirrors the balance branch with the roles swapped: balance is subtracted first when it
        // is checked, and the margin entry is capped or reset.
        if (compoundButton.getId() == R.id.cb_use_margin) {
            float total = parseAmount(order.getOrderPrice());
            float userMoney = 0;
            if (useMoneyCheck.isChecked()) {
                userMoney = parseEditable(useMoneyEdit.getText());
            }

            float couponPaidAmt = total - (selectedCoupon.getCo_id().isEmpty()
                    ? 0 : computeCouponDiscount()) - userMoney;

            if (isChecked) { // checked

                float userInput = parseEditable(useMarginEdit.getText());
                if (couponPaidAmt >= 0) { //暂时可直接减钱
                    couponPaidAmt -= userInput;
                    if (couponPaidAmt < 0) {
                        useMarginEdit.setText(String.valueOf(userInput + couponPaidAmt));
                        couponPaidAmt = 0;
                    }

                } else {
                    useMarginEdit.setText("0");
                }

            }
            // 是否需要对这个进行反向操作

            priceView.setText(roundToCents(couponPaidAmt) + "");
            if (couponPaidAmt > 0) {
                payTypeLayout.setVisibility(View.VISIBLE);
            } else {
                payTypeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Done or Enter makes the field unfocusable and hides the keyboard, and the event is
        // consumed; onTouch makes the field focusable again on the next touch.
        if ((actionId == EditorInfo.IME_ACTION_DONE) ||
                (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            EditText input = (EditText) textView;
            input.setFocusable(false);

            KeyboardUtils.hideKeyboard(input, context);

            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        EditText input = (EditText) view;
        // Returning false lets normal touch handling run after this, so the same touch can give
        // the field focus.
        input.setFocusableInTouchMode(true);
        return false;
    }

    /**
     * Throws on null or non-numeric text; the result is rounded to cents.
     */
    public float parseAmount(String text) {
        return roundToCents(Float.parseFloat(text));
    }

    public float parseEditable(Editable editable) {
        // An empty field counts as 0; any other non-numeric text throws.
        float v = editable.toString().isEmpty() ? 0 : Float.parseFloat(editable + "");
        return roundToCents(v);
    }

    /**
     * Reads text in the balance and margin label format from fillOrderViews. Empty text gives 0;
     * otherwise the first character and the last three are dropped before parsing, so the label
     * suffix must be exactly three characters.
     */
    public float parseTextView(TextView textView) {
        float v = textView.getText().toString().isEmpty() ? 0 : Float.parseFloat(
                textView.getText().subSequence(1, textView.getText().length() - 3) + ""
        );
        return roundToCents(v);
    }

    /**
     * Same as parseEditable but takes the field itself; an empty field gives 0.
     */
    public float parseEditText(EditText editText) {
        float v = editText.getText().toString().isEmpty() ? 0 : Float.parseFloat(
                editText.getText() + ""
        );
        return roundToCents(v);
    }

    /**
     * Rounds half up to two places from the float's exact binary value, so 3.14159 gives 3.14 and
     * 0.125 gives 0.13. The result is a float again and may not hold that decimal exactly.
     */
    float roundToCents(float amount) {
        return new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

}
