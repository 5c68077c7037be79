/*
 * Lets the member pick a delivery address for an order. It loads the address list with
 * pull-to-refresh and turns a tapped row into an Address object. That object goes back with result
 * code 2 under "address". An address returned from the add screen the same way is passed straight
 * back unchanged.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.adapter.AddressAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.BottomSpacingItemDecoration;
import com.zalmetia.zllclient.model.Address;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择收货地址，选中的地址以结果码2和"address"返回给确认订单页面
 */
public class AddressSelectActivity extends BaseActivity implements AddressAdapter.OnAddressItemClickListener, View.OnClickListener {

    Context context;

    /**
     * 下拉刷新View
     */
    PtrClassicFrameLayout ptrFrame;

    /**
     * 空列表提示信息
     */
    View emptyView;

    AddressAdapter adapter;

    /**
     * 地址列表数据
     */
    ArrayList addressList;

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select);

        setTitle("选择收货地址");

        context = this.getApplicationContext();
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameLayout);
        emptyView = findViewById(R.id.tv_address_empty);
        addressList = new ArrayList();

        ptrFrame.setLastUpdateTimeRelateObject(this);
        // This screen has its own refresh handler and response listener, which both take this
        // activity.
        ptrFrame.setPtrHandler(new AddressSelectPtrHandler(this));

        adapter = new AddressAdapter();
        adapter.setItems(addressList);
        adapter.setOnItemClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_address_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(1));

        findViewById(R.id.btn_address_add).setOnClickListener(this);

        showProgress();
        loadAddressList();
    }

    /**
     * 加载会员的全部收货地址
     */
    final void loadAddressList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_mid", ZLLApplication.getInstance().getCurrentMember().getmID());
        // The reply goes to AddressSelectResponseListener, not the listener the address management
        // screen uses.
        apiClient.getAddressList(new AddressSelectResponseListener(this), context, params);
    }

    /**
     * 选中一个地址并返回
     */
    @Override
    public void onItemClick(View v, int position) {
        // The row's fields are copied into an Address so that the caller receives a model object
        // rather than the raw map.
        Map row = (Map) addressList.get(position);
        Address address = new Address();
        // A numeric id such as 12 becomes the text "12".
        address.setAddrID(String.valueOf(row.get("id")));
        address.setName((String) row.get("name"));
        address.setMobile((String) row.get("mobile"));
        address.setProvince((String) row.get("province"));
        address.setCity((String) row.get("city"));
        address.setArea((String) row.get("area"));
        address.setAddress((String) row.get("addr"));
        // The default flag is true only when is_default is the text "1".
        address.setDefault("1".equals(row.get("is_default")));

        Intent intent = new Intent();
        intent.putExtra("address", address);
        // Result code 2 with an "address" extra is what the caller gets back for a selection.
        setResult(2, intent);
        finishWithAnimation();
    }

    /**
     * 新增收货地址
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_address_add) {
            Intent intent = new Intent(this, AddressAddActivity.class);
            intent.putExtra("isAdd", true);
            startActivityForResultKeepingExtras(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A newly added address is the selection: it goes straight back to the caller.
        if (resultCode == 2 && data != null && data.hasExtra("address")) {
            setResult(2, data);
            finishWithAnimation();
        }
    }
}
