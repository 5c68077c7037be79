/*
 * Lists the member's withdrawal accounts with pull-to-refresh and paging, and lets the user add an
 * account or set one as default, disable, restore or delete it. onLazyInit builds the views and
 * requests page 1 via loadData. Row actions come back through the adapter callbacks: set-default
 * sends its request directly, while the other three first show a confirmation dialog whose
 * callback receives the row position. An EventBus event for a changed account triggers a refresh
 * through the pull-to-refresh layout.
 */
package com.zalmetia.zllclient.fragment.member;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.member.AddWithdrawAccountActivity;
import com.zalmetia.zllclient.activity.member.WalletAmtActivity;
import com.zalmetia.zllclient.adapter.WithdrawAccountAdapter;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.BottomSpacingItemDecoration;
import com.zalmetia.zllclient.custom.LazyFragment;
import com.zalmetia.zllclient.event.WithdrawAccountChangedEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 提现账户 Fragment
 */
public class WithdrawAccountFragment extends LazyFragment
        implements View.OnClickListener, WithdrawAccountAdapter.OnWithdrawAccountClickListener {

    PtrClassicFrameLayout ptrLayout;
    TextView emptyView;

    SVProgressHUD progressHud;
    WithdrawAccountAdapter adapter;
    ArrayList dataList;
    /**
     * Set by loadData and reused by onSetDefaultClick. Because onLazyInit calls loadData first,
     * row actions send the id of the member who was current at that load.
     */
    String userId;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * pageNum is raised before each request, so the first page sent is p=1; needLoad blocks repeat
     * requests until it is set true again.
     */
    int pageNum = 0, lastVisibleItem;
    boolean needLoad = true, isLoading = false;

    public static WithdrawAccountFragment newInstance(boolean lazyLoad) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        WithdrawAccountFragment fragment = new WithdrawAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);

        inflateLayout(R.layout.fragment_withdraw_account);

        context = getHostContext();
        // findView reads from the inflated layout, so inflateLayout must run first.
        ptrLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        progressHud = new SVProgressHUD(getActivity());
        emptyView = (TextView) findView(R.id.tv_withdraw_account_empty);

        // This add button is the only view routed to onClick.
        findView(R.id.btn_withdraw_account_add).setOnClickListener(this);

        dataList = new ArrayList();

        initPtr();
        initRecycler();
        loadData();

        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new WithdrawAccountScrollListener(this));
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    public void initPtr() {
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.setPtrHandler(new WithdrawAccountPtrHandler(this));
    }

    private void initRecycler() {
        adapter = new WithdrawAccountAdapter();
        adapter.setItems(dataList);
        adapter.setOnAccountClickListener(this);

        recyclerView = (RecyclerView) findView(R.id.rv_withdraw_account_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(1));
    }

    final void loadData() {
        if (needLoad) {
            needLoad = false;
            pageNum++;

            Map<String, String> param = new HashMap<>();
            userId = ZLLApplication.getInstance().getCurrentMember().getmID();
            param.put("app_mid", userId);
            param.put("p", String.valueOf(pageNum));
            param.put("datatime", String.valueOf(Calendar.getInstance().get(Calendar.SECOND)));

            apiClient.getCardList(new WithdrawAccountResponseListener(this), context, param);
        }
    }

    /**
     * 添加提现账户后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithdrawAccountChanged(WithdrawAccountChangedEvent event) {
        // Delivered on the main thread, so touching the layout is allowed here. autoRefresh starts
        // a refresh as if the user had pulled, so the reload goes through
        // WithdrawAccountPtrHandler like a manual pull.
        ptrLayout.autoRefresh();
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void onSetDefaultClick(View v, int position) {
        // Rows are Maps, and the position indexes dataList directly, so adapter positions must
        // match the list order. An entry with no "id" throws NullPointerException at toString.
        Map item = (Map) dataList.get(position);
        Map<String, String> param = new HashMap<>();

        param.put("app_mid", userId);
        param.put("id", item.get("id").toString());
        // Sends the member id and account id; SetAccountResponseListener handles the reply.
        apiClient.setDefaultCard(new SetAccountResponseListener(this), context, param);
    }

    @Override
    public void onStopClick(View v, int position) {
        // Nothing is sent until the user confirms with the single extra button.
        // DisableAccountCallback receives the position it should act on.
        new AlertView("标题", "您确定要停用该账户吗？", "取消",
                new String[]{"确定"}, null, context, AlertView.Style.Alert,
                new DisableAccountCallback(this, position))
                .show();
    }

    @Override
    public void onRecoverClick(View v, int position) {
        // Same confirm-first pattern as stop, with RestoreAccountCallback acting on the given
        // position.
        new AlertView("标题", "您确定要恢复该账户吗？", "取消",
                new String[]{"确定"}, null, context, AlertView.Style.Alert,
                new RestoreAccountCallback(this, position))
                .show();
    }

    @Override
    public void onDeleteClick(View v, int position) {
        // Same confirm-first pattern, with DeleteAccountClickListener receiving the row position.
        new AlertView("标题", "您确定要删除该账户吗？", "取消",
                new String[]{"确定"}, null, context, AlertView.Style.Alert,
                new DeleteAccountClickListener(this, position))
                .show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_withdraw_account_add://打开添加提现账户界面
                openAddAccount();
                break;
        }
    }

    public void openAddAccount() {
        // The host must be a WalletAmtActivity, or this cast throws.
        WalletAmtActivity activity = (WalletAmtActivity) getActivity();
        Intent intent = new Intent(activity, AddWithdrawAccountActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(activity,
                R.anim.slide_right_in, R.anim.slide_right_out);

        // The activity starts the screen, not the fragment, so request code 0 and the result go to
        // the activity's onActivityResult.
        activity.startActivityForResult(intent, 0, options.toBundle());
    }

}
