/*
 * Withdrawal detail screen shown in WalletAmtActivity. It lazily inflates its layout and lists
 * withdrawal requests page by page, alongside the withdrawing and usable amounts. Rows can be
 * closed through a confirmation alert, and a button opens the withdrawal application screen with
 * the latest card and account data. loadData runs once on init. WithdrawDetailRefreshHandler and
 * WithdrawDetailScrollListener are attached to the frame and the list. Replies go to
 * WithdrawDetailResponseListener, which writes back the rows, account data, page and canLoadMore.
 * Wallet and account change events from the event bus start an automatic refresh.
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
import com.zalmetia.zllclient.activity.member.WalletAmtActivity;
import com.zalmetia.zllclient.activity.member.WithdrawApplyActivity;
import com.zalmetia.zllclient.adapter.WithdrawDetailAdapter;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.BottomSpacingItemDecoration;
import com.zalmetia.zllclient.custom.LazyFragment;
import com.zalmetia.zllclient.event.WalletChangedEvent;
import com.zalmetia.zllclient.model2.AccountChangedEvent;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.EventBusUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 提现明细界面
 */
public class WithdrawDetailFragment extends LazyFragment implements View.OnClickListener, WithdrawDetailAdapter.OnWithdrawDetailClickListener {

    WithdrawDetailAdapter adapter;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    PtrClassicFrameLayout ptrFrameLayout;
    SVProgressHUD progressHud;
    /**
     * Last visible list position, compared with the adapter's item count to detect the end of the
     * list.
     */
    int lastVisibleItem;
    /**
     * The response listener clears and appends to this list in place; the adapter is handed it
     * once in initRecyclerView.
     */
    ArrayList withdrawList;
    TextView emptyView;
    TextView withdrawingAmtView;
    TextView usableAmtView;
    /**
     * Number of the last page requested: loadData increments it before each request, so the first
     * call sends p=1 and the next p=2.
     */
    int page = 0;
    /**
     * Set on every loadData call and read by WithdrawCancelCallback when it sends a close request.
     */
    String memberId;
    /**
     * This gates loadData. It is cleared when a request starts and set again by a response whose
     * list is non-empty, or by a failed request.
     */
    boolean canLoadMore = true;
    /**
     * When true, the response listener keeps the empty hint hidden for an empty reply.
     */
    boolean hideEmptyHint = false;
    /**
     * Cards from the last reply, passed to the apply screen; replaced by cardList when present,
     * otherwise left cleared.
     */
    ArrayList accountList;
    /**
     * Current card from the last reply, cleared first and replaced when currCard is present.
     */
    Map currentCard;
    /**
     * Account amounts from memberAcct; a reply without memberAcct leaves the previous values in
     * place.
     */
    Map memberAccount;
    /**
     * Status names from drawStsAr, handed to the adapter whenever a reply carries them.
     */
    Map<String, String> drawStatusMap;

    /**
     * Stores the lazyLoad flag in the arguments bundle under intent_boolean_lazyLoad.
     */
    public static WithdrawDetailFragment newInstance(boolean lazyLoad) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        WithdrawDetailFragment fragment = new WithdrawDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        inflateLayout(R.layout.fragment_withdraw_detail);
        // Registers for onWalletChanged and onAccountChanged.
        EventBusUtils.register(this);
        View view = getRootView();
        context = getHostContext();

        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptrFrameLayout);
        progressHud = new SVProgressHUD(getActivity());
        emptyView = (TextView)view.findViewById(R.id.tv_withdraw_detail_empty);
        withdrawingAmtView = (TextView) view.findViewById(R.id.tv_withdrawing_amt);
        usableAmtView = (TextView) view.findViewById(R.id.tv_withdraw_amt_usable);
        view.findViewById(R.id.btn_apply_withdraw).setOnClickListener(this);

        // Created before initRecyclerView and loadData, since the adapter is given withdrawList
        // and the reply clears and fills these collections.
        withdrawList = new ArrayList();
        accountList = new ArrayList();
        drawStatusMap = new HashMap<>();
        currentCard = new HashMap<>();
        memberAccount = new HashMap();

        initPtrFrame();
        initRecyclerView();
        // The first page is requested as soon as the views exist.
        loadData();

        // initRecyclerView creates the manager inline, so it is read back here; recyclerView is
        // still null before initRecyclerView runs.
        layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

        // 滚动到底自动加载更多
        recyclerView.addOnScrollListener(new WithdrawDetailScrollListener(this));
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    /** 初始化下拉刷新Frame */
    public void initPtrFrame() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        // The frame hands pull checks and refresh starts to WithdrawDetailRefreshHandler.
        ptrFrameLayout.setPtrHandler(new WithdrawDetailRefreshHandler(this));
    }

    private void initRecyclerView() {
        adapter = new WithdrawDetailAdapter();
        // The adapter gets the same list object that the response listener later fills.
        adapter.setItems(withdrawList);
        adapter.setOnItemClickListener(this);

        recyclerView = (RecyclerView) findView(R.id.rv_withdraw_detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(1));
    }

    /**
     * While canLoadMore is false, calls return without a request, so repeated scroll triggers do
     * not send the same page twice.
     */
    final void loadData() {
        if (canLoadMore) {
            canLoadMore = false;
            page ++;
            Map<String, String> data = new HashMap<>();
            // Read afresh on each load and stored, so memberId follows the current member.
            memberId = ZLLApplication.getInstance().getCurrentMember().getmID();
            data.put("app_mid", memberId);
            data.put("p", page + "");
            // Only the current second within the minute, 0 to 59, is sent, not a full timestamp.
            data.put("datatime", String.valueOf(Calendar.getInstance().get(Calendar.SECOND)));
            apiClient.getDrawList(new WithdrawDetailResponseListener(this), context, data);
        }
    }

    /**
     * 提现申请或提现账户变动后刷新提现明细（余额、账户列表随之更新）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletChanged(WalletChangedEvent event) {
        // The automatic refresh goes through the handler installed in initPtrFrame.
        ptrFrameLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChanged(AccountChangedEvent event) {
        // Same handling as a wallet change: the frame refreshes automatically.
        ptrFrameLayout.autoRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onCloseClick(View view, int position) {
        // The confirm button is extra button index 0, which WithdrawCancelCallback checks; the row
        // position is kept in the callback.
        new AlertView("标题", "您确定要关闭该笔提现申请吗？", "取消", new String[]{"确定"}, null, context, AlertView.Style.Alert, new WithdrawCancelCallback(this, position)).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 申请提现
            case R.id.btn_apply_withdraw:
                // The cast requires the host to be WalletAmtActivity; any other host throws
                // ClassCastException.
                WalletAmtActivity activity = (WalletAmtActivity) getActivity();
                Intent intent = new Intent(activity, WithdrawApplyActivity.class);
                // Each extra is added only when non-empty, so the apply screen gets no key at all
                // for an empty list or map.
                if(!EmptyUtils.isEmpty(accountList)){
                    intent.putExtra("account_list", accountList);
                }
                if(!EmptyUtils.isEmpty(currentCard)){
                    // The maps travel as Serializable extras, so their runtime type has to
                    // implement Serializable.
                    intent.putExtra("curr_card", (Serializable) currentCard);
                }
                if(!EmptyUtils.isEmpty(memberAccount)){
                    intent.putExtra("acct", (Serializable) memberAccount);
                }
                // Started from the activity, not the fragment, so the result for request code 0
                // goes to WalletAmtActivity.
                activity.startActivityForResult(intent, 0, ActivityOptions.makeCustomAnimation(activity, 
                        R.anim.slide_right_in, R.anim.slide_right_out).toBundle());
                break;
        }
    }
}
