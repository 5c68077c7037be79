/*
 * Shows one delivery address passed in by the list and offers to make it the default, edit it or
 * delete it. Deleting asks for confirmation first. The set-default and delete requests both send
 * the member id and the address id, and their replies go to separate listeners. When the edit
 * screen returns result code 2, that code is passed back up to the list and this screen closes.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 收货地址详情：编辑、设为默认、删除
 */
public class AddressInfoActivity extends BaseActivity implements View.OnClickListener {

    SVProgressHUD loadingDialog;

    Context context;

    /**
     * 该地址在列表中的位置，删除后返回给列表
     */
    int position;

    /**
     * 列表传入的地址数据
     */
    private Map address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_info);

        setTitle("收货地址");

        context = this.getApplicationContext();
        loadingDialog = new SVProgressHUD(this);

        Intent intent = getIntent();
        // A missing position defaults to 0.
        position = intent.getIntExtra("position", 0);
        address = (Map) intent.getSerializableExtra("address");

        ((TextView) findViewById(R.id.tv_address_name)).setText((String) address.get("name"));
        ((TextView) findViewById(R.id.tv_address_mobile)).setText((String) address.get("mobile"));
        ((TextView) findViewById(R.id.tv_address_detail)).setText((String) address.get("province")
                + address.get("city") + address.get("area") + address.get("addr"));

        View defaultButton = findViewById(R.id.btn_address_default);
        // The default address cannot be made default again.
        if ("1".equals(address.get("is_default"))) {
            defaultButton.setVisibility(View.GONE);
        }
        defaultButton.setOnClickListener(this);
        findViewById(R.id.btn_address_edit).setOnClickListener(this);
        findViewById(R.id.btn_address_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_address_default:
                loadingDialog.showWithStatus("正在提交...");
                // The default flag is changed on the server; the reply goes to
                // AddressOperateListener.
                apiClient.setDefaultAddress(new AddressOperateListener(this), context, idParams());
                break;
            case R.id.btn_address_edit:
                Intent intent = new Intent(this, AddressAddActivity.class);
                // Only isAdd is set here; whether the address data reaches the edit screen depends
                // on startActivityForResultKeepingExtras.
                intent.putExtra("isAdd", false);
                startActivityForResultKeepingExtras(intent, 0);
                break;
            case R.id.btn_address_delete:
                new AlertView("提示", "您确定要删除该地址吗？", "取消", new String[]{"确定"}, null, this,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int index) {
                        // Index 0 is the only entry in the button array, "确定", so only that choice
                        // sends the delete request.
                        if (index == 0) {
                            loadingDialog.showWithStatus("正在删除...");
                            apiClient.deleteAddress(new AddressDeleteListener(AddressInfoActivity.this), context, idParams());
                        }
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Both requests send the member id and the address id as text, so a numeric id 12 is sent as
     * "12".
     */
    private Map<String, String> idParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_mid", ZLLApplication.getInstance().getCurrentMember().getmID());
        params.put("id", String.valueOf(address.get("id")));
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address was saved: the list reloads on result code 2.
        if (resultCode == 2) {
            // Result code 2 is passed on, so the list screen reloads after an edit.
            setResult(2);
            finishWithAnimation();
        }
    }
}
