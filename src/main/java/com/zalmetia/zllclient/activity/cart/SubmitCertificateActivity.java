/*
 * Screen where a member registers a transfer payment by uploading a photo of the receipt for an
 * order. onCreate reads the order, the price and the return hints from the intent and wires the
 * confirm button. While no bitmap exists, a tap opens a camera-or-album sheet whose choice drives
 * PhotoPicker, and CertificatePickListener stores the result in certificateBitmap. The next tap
 * JPEG-encodes that bitmap to Base64 and sends it with the member and order ids through apiClient.
 * The reply listener dismisses the HUD and, on success, calls returnToSource, which uses the
 * "from" extra to pick where to go back to.
 */
package com.zalmetia.zllclient.activity.cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.activity.home.SearchResultActivity;
import com.zalmetia.zllclient.activity.member.FavListActivity;
import com.zalmetia.zllclient.activity.sale.SaleSpecialActivity;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.PhotoPicker;
import com.zalmetia.zllclient.model.Order;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 登记支付凭证
 */
public class SubmitCertificateActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    private String memberId;
    private Order order;
    /**
     * Shown after the price label; without an orderPrice extra it stays null and prints as "null".
     */
    private String orderPrice;
    private TextView orderIdView, orderAmountView, orderDateView;
    private Button confirmButton;
    /**
     * Application context, used by this screen's listeners for toasts, screen metrics and the API
     * call.
     */
    Context context;

    /**
     * Name of the launching screen, taken from the "from" extra and matched by returnToSource
     * against fixed class names.
     */
    private String fromActivity;
    /**
     * Passed back as "currentItem" when returning to a screen that is restarted rather than
     * finished.
     */
    private String currentItem;
    private String orderListType;

    /**
     * Null until a photo is picked; whether it is set decides if the confirm button uploads or
     * opens the picker sheet.
     */
    Bitmap certificateBitmap;
    PhotoPicker imagePicker;
    /**
     * Shown during the upload and dismissed by CertificateSubmitListener on either outcome.
     */
    SVProgressHUD progressHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_certificate);
        setTitle(getString(R.string.submit_certificate));
        context = getApplicationContext();
        memberId = ZLLApplication.getInstance().getCurrentMember().getmID();
        progressHud = new SVProgressHUD(this);
        // Views must be bound before the order values are written into them below.
        bindViews();
        Intent intent = getIntent();
        readIntentExtras(intent);
        // The "order" extra is used without a null check, so callers must supply it; its id and
        // creation time fill the views.
        order = (Order) intent.getSerializableExtra("order");
        orderIdView.setText(order.getOrderId());
        if (intent.hasExtra("orderPrice")) {
            orderPrice = intent.getStringExtra("orderPrice");
        }
        orderAmountView.setText(getString(R.string.tv_price) + orderPrice);
        orderDateView.setText(order.getTime_crt());
        confirmButton.setOnClickListener(this);
        imagePicker = new PhotoPicker(this, "img");
        // Set once here, so every later pick, from camera or album, lands in certificateBitmap.
        imagePicker.setOnImagePickedListener(new CertificatePickListener(this));
    }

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
     * Takes the already Base64-encoded image; the reply goes to CertificateSubmitListener.
     */
    private void uploadCertificate(String imageContent) {
        progressHud.showWithStatus("正在提交...");
        Map<String, String> params = new HashMap<>();
        params.put("app_mid", memberId);
        params.put("or_id", order.getOrderId());
        params.put("image", imageContent);
        apiClient.payByTransfer(new CertificateSubmitListener(this), context, params);
    }

    /**
     * Compresses at JPEG quality 100 and Base64-encodes with DEFAULT flags, which insert line
     * breaks. Returns null for a null bitmap or on IOException.
     */
    public static String encodeBitmap(Bitmap bitmap) {
        String encodedImage = null;
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(),
                        Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.flush();
                        byteArrayOutputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return encodedImage;
    }

    private void bindViews() {
        orderIdView = (TextView) findViewById(R.id.submit_order_id);
        orderAmountView = (TextView) findViewById(R.id.submit_order_amt);
        orderDateView = (TextView) findViewById(R.id.submit_order_date);
        confirmButton = (Button) findViewById(R.id.submit_confirm_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_confirm_btn: {
                // With no photo yet, the tap offers the source sheet: option 0 is camera and
                // option 1 is album, matching onItemClick.
                if (certificateBitmap == null) {
                    new AlertView("提交凭证", null,
                            "取消", null, new String[]{"拍照", "从相册中选择"}, this,
                            AlertView.Style.ActionSheet, this)
                            .show();
                } else {
                    uploadCertificate(encodeBitmap(certificateBitmap));
                }
                break;
            }
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Positions follow the sheet's option order; any other position does nothing.
        if (position == 0) {
            imagePicker.takePhoto();
        } else if (position == 1) {
            imagePicker.pickFromAlbum();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoPicker needs the camera and album results forwarded to it before it can deliver the
        // picked file.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs returnToSource, and the default key handling still proceeds
        // afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            returnToSource();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        returnToSource();
        super.onBackPressed();
    }

    /**
     * Each source is checked on its own. MainActivity, FavListActivity, SaleSpecialActivity and
     * SearchResultActivity are started again with currentItem. For WalletAmtActivity and
     * OrderListActivity, this screen sets result code 2 or 3 and finishes. An unknown or missing
     * source leads to no navigation here.
     */
    final void returnToSource() {
        if ("MainActivity".equals(fromActivity)) {
            Intent intent = new Intent(this, MainActivity.class);
            if (!EmptyUtils.isEmpty(currentItem)) {
                intent.putExtra("currentItem", currentItem);
            }
            startActivityKeepingExtras(intent);
        }
        if ("WalletAmtActivity".equals(fromActivity)) {
            setResult(2);
            finishWithAnimation();
        }
        if ("OrderListActivity".equals(fromActivity)) {
            setResult(3);
            finishWithAnimation();
        }
        if ("FavListActivity".equals(fromActivity)) {
            Intent intent = new Intent(this, FavListActivity.class);
            if (!EmptyUtils.isEmpty(currentItem)) {
                intent.putExtra("currentItem", currentItem);
            }
            startActivityKeepingExtras(intent);
        }
        if ("SaleSpecialActivity".equals(fromActivity)) {
            Intent intent = new Intent(this, SaleSpecialActivity.class);
            if (!EmptyUtils.isEmpty(currentItem)) {
                intent.putExtra("currentItem", currentItem);
            }
            startActivityKeepingExtras(intent);
        }
        if ("SearchResultActivity".equals(fromActivity)) {
            Intent intent = new Intent(this, SearchResultActivity.class);
            if (!EmptyUtils.isEmpty(currentItem)) {
                intent.putExtra("currentItem", currentItem);
            }
            startActivityKeepingExtras(intent);
        }
    }
}
