/*
 * Lists the member's delivery addresses with pull-to-refresh. Tapping a row opens the detail
 * screen and the add button opens the add screen. The adapter shares addressList with this
 * activity, so results from those screens change the list in place and then redraw it, or schedule
 * a reload. Result code 1 removes one row by its position, and code 2 reloads the whole list.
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 收货地址管理
 */
public class AddressListActivity extends BaseActivity implements AddressAdapter.OnAddressItemClickListener, View.OnClickListener {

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
        setContentView(R.layout.activity_address_list);

        setTitle("收货地址管理");

        context = this.getApplicationContext();
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameLayout);
        emptyView = findViewById(R.id.tv_address_empty);
        addressList = new ArrayList();

        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new AddressListPtrHandler(this));

        adapter = new AddressAdapter();
        // The adapter holds this same list instance, so removing from addressList and notifying is
        // enough to redraw it.
        adapter.setItems(addressList);
        adapter.setOnItemClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_address_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(1));

        findViewById(R.id.btn_address_add).setOnClickListener(this);

        // The progress view is shown before the first request; the list starts empty until the
        // response arrives.
        showProgress();
        loadAddressList();
    }

    /**
     * 加载会员的全部收货地址
     */
    final void loadAddressList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_mid", ZLLApplication.getInstance().getCurrentMember().getmID());
        // The response goes to AddressListResponseListener, which receives this activity.
        apiClient.getAddressList(new AddressListResponseListener(this), context, params);
    }

    /**
     * 查看地址详情
     */
    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(this, AddressInfoActivity.class);
        intent.putExtra("position", position);
        // The row is copied into a new HashMap so that it can be put in the intent as a
        // Serializable extra, and the detail screen gets a separate map.
        intent.putExtra("address", new HashMap((Map) addressList.get(position)));
        startActivityForResultKeepingExtras(intent, 0);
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
        // 1: the address at "position" was deleted. 2: an address was added, edited or made the
        // default, so the list is reloaded.
        if (resultCode == 1 && data != null && data.hasExtra("position")) {
            // getIntExtra returns an int, so remove(int) removes by index. For example, position 2
            // drops the third row.
            addressList.remove(data.getIntExtra("position", 0));
            adapter.notifyDataSetChanged();
            // The empty hint appears once the last row has been removed.
            emptyView.setVisibility(addressList.size() == 0 ? View.VISIBLE : View.GONE);
            // Removing the default promotes another one on the server, so the list is reloaded.
            ptrFrame.postDelayed(new AddressListRefreshTask(this), 100);
        }
        if (resultCode == 2) {
            // Added, edited or default-changed addresses are picked up through the same delayed
            // reload.
            ptrFrame.postDelayed(new AddressListRefreshTask(this), 100);
        }
    }
}
