/*
 * Shows or collects the return shipment for a refunded order, depending on the refundreturn extra.
 * With "1", the user picks a logistics company from the C026 code list, types a tracking number
 * and submits both through apiClient.submitRefundReturn. Otherwise the stored company and number
 * are shown, and the tracking history is loaded through apiClient.getRefundInfo into a
 * pull-to-refresh list. Both modes read order_no and the return address from the intent, and the
 * company picker is set up in both. Leaving with back sets result code 3 for the caller.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.adapter.LogisticsAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.c.CodeValueCache;
import com.zalmetia.zllclient.custom.BottomSpacingItemDecoration;
import com.zalmetia.zllclient.model.CodeValue;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundLogisticsActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    TextView optionsView;
    View maskerView;

    PtrClassicFrameLayout refreshLayout;
    TextView emptyView;

    // 填写退货物流，查看退货物流
    private TextView refundAddressView;
    // 用于选择物流公司
    private LinearLayout selectFirmLayout;
    private LinearLayout logisticsFirmLayout;
    private LinearLayout logisticsDetailLayout;
    // 提交物流按钮
    private LinearLayout actionButtonLayout;
    // 选择物流
    ArrayList<String> firmLabels;
    LogisticsAdapter logisticsAdapter;
    /**
     * Logistics company code values. Descriptions fill the picker, and the matching value is sent
     * as refund_logistics_name.
     */
    private List<CodeValue> firmCodes;
    private com.bigkoo.pickerview.OptionsPickerView optionPicker;
    private EditText logisticsNoInput;
    private TextView logisticsFirmView;
    private TextView logisticsNoView;
    private RecyclerView logisticsRecycler;
    com.bigkoo.svprogresshud.SVProgressHUD progressHud;

    private String orderNo;
    /**
     * Tracking records shown by logisticsAdapter. The list is created in onCreate before
     * setupRecyclerView passes it to the adapter.
     */
    ArrayList logisticsData;
    Map refundInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_refund_logistics);
        setTitle("退回商品");
        context = this.getApplicationContext();
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameLayout);
        emptyView = (TextView) findViewById(R.id.tv_logistics_empty);
        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);
        maskerView = findViewById(R.id.vMasker);
        optionsView = (TextView) this.findViewById(R.id.tvOptions);

        firmCodes = CodeValueCache.getInstance(context).getCodeValuesByKey("C026");

        logisticsNoInput = (EditText) findViewById(R.id.edit_logistics_no);

        refundAddressView = (TextView) findViewById(R.id.tv_refund_info_addr);
        logisticsFirmView = (TextView) findViewById(R.id.tv_logistics_firm);
        logisticsNoView = (TextView) findViewById(R.id.tv_logistics_no);

        selectFirmLayout = (LinearLayout) findViewById(R.id.layout_select_firm);
        logisticsFirmLayout = (LinearLayout) findViewById(R.id.layout_logistics_firm);
        logisticsDetailLayout = (LinearLayout) findViewById(R.id.layout_logistics_det);
        actionButtonLayout = (LinearLayout) findViewById(R.id.layout_action_btn);

        Intent bizIntent = this.getIntent();
        if (bizIntent.hasExtra("order_no")) {
            orderNo = bizIntent.getStringExtra("order_no");
        }

        if (bizIntent.hasExtra("re_addr")) {
            refundAddressView.setText(bizIntent.getStringExtra("re_addr").toString());
        }

        // Created before the mode is chosen, so setupRecyclerView always has a list to give the
        // adapter.
        logisticsData = new ArrayList();

        // Runs in both modes. In the read-only mode the picker is still built, but nothing submits
        // its choice.
        this.setupFirmPicker();

        // Only the exact string "1" selects entry mode. A missing extra or any other value shows
        // the read-only tracking view.
        String refundNotYetReturn = bizIntent.getStringExtra("refundreturn");
        if ("1".equals(refundNotYetReturn)) {
            selectFirmLayout.setVisibility(View.VISIBLE);
            logisticsFirmLayout.setVisibility(View.GONE);

            logisticsNoInput.setVisibility(View.VISIBLE);
            logisticsNoView.setVisibility(View.GONE);

            actionButtonLayout.setVisibility(View.VISIBLE);
            logisticsDetailLayout.setVisibility(View.GONE);

            // 选择物流公司信息
            this.findViewById(R.id.btn_refund_info_action).setOnClickListener(this);
        } else {
            selectFirmLayout.setVisibility(View.GONE);
            logisticsFirmLayout.setVisibility(View.VISIBLE);

            logisticsNoInput.setVisibility(View.GONE);
            logisticsNoView.setVisibility(View.VISIBLE);

            actionButtonLayout.setVisibility(View.GONE);
            logisticsDetailLayout.setVisibility(View.VISIBLE);
            // 查询物流信息
            this.setupRefresh();
            this.setupRecyclerView();
            // The refresh handler and list are set up before the first load, so the response has a
            // place to land.
            this.showProgress();
            this.loadLogisticsTrack();
        }
    }

    /**
     * Fills the read-only company and tracking number labels from refund_logistics_name_desc and
     * refund_logistics_no. A key whose value EmptyUtils.isNull reports leaves its label unchanged.
     */
    public void showLogisticsInfo(Map data) {
        if (!EmptyUtils.isNull(data.get("refund_logistics_name_desc"))) {
            logisticsFirmView.setText(data.get("refund_logistics_name_desc").toString());
        }
        if (!EmptyUtils.isNull(data.get("refund_logistics_no"))) {
            logisticsNoView.setText(data.get("refund_logistics_no").toString());
        }

    }

    /**
     * Labels follow the cached code order, and an empty code list gives an empty picker.
     * Selections go to RefundLogisticsPickerListener.
     */
    private void setupFirmPicker() {
        optionPicker = new com.bigkoo.pickerview.OptionsPickerView<String>(this);

        firmLabels = new ArrayList<>();
        if (!EmptyUtils.isEmpty(firmCodes)) {
            for (CodeValue codeValue : firmCodes) {
                firmLabels.add(codeValue.getCodeDesc());
            }
        }

        optionPicker.setPicker(firmLabels);
        optionPicker.setCyclic(false);

        optionPicker.setOnoptionsSelectListener(new RefundLogisticsPickerListener(this));
        optionsView.setOnClickListener(this);
    }

    /**
     * Pull-to-refresh is handled by RefundLogisticsRefreshListener, which receives this activity.
     */
    public void setupRefresh() {
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new RefundLogisticsRefreshListener(this));
    }

    /**
     * Requests the refund info for orderNo, with RefundLogisticsListResponseListener as the
     * receiver.
     */
    final void loadLogisticsTrack() {
        Map<String, String> paramRefundLogistics = new HashMap<String, String>();
        paramRefundLogistics.put("app_mid", ZLLApplication.getInstance().getCurrentMember().getmID());

        if (!EmptyUtils.isEmpty(orderNo)) {
            paramRefundLogistics.put("orid", orderNo);
            apiClient.getRefundInfo(new RefundLogisticsListResponseListener(this), context, paramRefundLogistics);
        } else {
            // No request is sent on this path, so the refresh indicator and the progress shown by
            // onCreate are cleared here.
            Toast.makeText(context, "订单有误", Toast.LENGTH_SHORT).show();
            refreshLayout.refreshComplete();
            hideProgress();
        }
    }

    private void setupRecyclerView() {
        logisticsAdapter = new LogisticsAdapter();
        logisticsAdapter.setRecords(logisticsData);


        logisticsRecycler = (RecyclerView) findViewById(R.id.rv_logistics_list);
        logisticsRecycler.setLayoutManager(new LinearLayoutManager(context));
        logisticsRecycler.setAdapter(logisticsAdapter);
        logisticsRecycler.addItemDecoration(new BottomSpacingItemDecoration(1));


    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(logisticsNoInput, context);
    }

    @Override
    public void onBackPressed() {
        this.hideKeyboard();

        // Result 3 is set on every back press, in either mode, before the activity closes.
        this.setResult(3);
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.hideKeyboard();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Sends the chosen company and tracking number for orderNo. The company is required and must
     * differ from the placeholder text. The tracking number is optional and is left out when
     * empty.
     */
    public void submitLogistics() {
        Map<String, String> paramPostCode = new HashMap<String, String>();
        paramPostCode.put("app_mid", ZLLApplication.getInstance().getCurrentMember().getmID());

        if (!EmptyUtils.isEmpty(orderNo)) {
            paramPostCode.put("or_id", orderNo);

            String logisticsFirm = optionsView.getText().toString();
            if ("选择物流公司".equals(logisticsFirm)) {
                Toast.makeText(context, "请选择物流公司", Toast.LENGTH_SHORT).show();
            } else {
                // Picker text maps back to its code by description. The last matching code wins,
                // and refund_logistics_name is not sent if nothing matches.
                for (CodeValue codeValue : firmCodes) {
                    if (optionsView.getText().toString().equals(codeValue.getCodeDesc())) {
                        paramPostCode.put("refund_logistics_name", codeValue.getCodeValue());
                    }
                }
                if (!EmptyUtils.isEmpty(logisticsNoInput.getText().toString())) {
                    paramPostCode.put("refund_logistics_no", logisticsNoInput.getText().toString());
                }

                progressHud.showWithStatus("正在提交...");
                apiClient.submitRefundReturn(new RefundLogisticsSubmitResponseListener(this), context, paramPostCode);
            }
        } else {
            Toast.makeText(context, "订单有误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refund_info_action : {
                this.hideKeyboard();

                this.submitLogistics();
                break;
            }
            // Tapping the company label hides the keyboard first so the picker is not covered.
            case R.id.tvOptions : {
                this.hideKeyboard();
                optionPicker.show();
                break;
            }
        }
    }
}
