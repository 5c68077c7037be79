/*
 * Shows a paged list of the member's account entries, with pull-to-refresh and paging as the list
 * scrolls. onLazyInit inflates the layout, finds the views, wires the adapter and helper
 * listeners, and then asks for the first page through loadData. Paging state (pageNum, needLoad,
 * isLoading, lastVisibleItem) lives in package-private fields, so the scroll, pull and response
 * helpers built with this fragment can reach it through the same package. The balance, usable and
 * frozen amount views are only looked up here; nothing in this class writes to them.
 */
package com.zalmetia.zllclient.fragment.member;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.adapter.AccountDetailAdapter;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.BottomSpacingItemDecoration;
import com.zalmetia.zllclient.custom.LazyFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 账户流水 Fragment
 */
public class AccountDetailFragment extends LazyFragment
        implements AccountDetailAdapter.OnAccountItemClickListener {

    PtrClassicFrameLayout ptrLayout;
    RelativeLayout rootLayout;
    FrameLayout loadingMask;
    TextView emptyView;
    TextView balanceView;
    TextView usableAmtView;
    TextView freezeAmtView;

    AccountDetailAdapter adapter;
    ArrayList dataList;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    private String userId;
    /**
     * pageNum counts pages already requested. It starts at 0 and loadData increments it before
     * sending, so the first request asks for page 1.
     */
    int pageNum = 0, lastVisibleItem;
    /**
     * needLoad gates loadData. It starts true so the first call sends, and loadData clears it, so
     * later calls do nothing until something sets it true again.
     */
    boolean needLoad = true, isLoading = false;

    public static AccountDetailFragment newInstance(boolean lazyLoad) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        AccountDetailFragment fragment = new AccountDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);

        // The layout must be inflated before getRootView and the lookups below, because they all
        // read from it.
        inflateLayout(R.layout.fragment_account_detail);

        View view = getRootView();
        context = getHostContext();
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptrFrameLayout);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
        loadingMask = (FrameLayout) view.findViewById(R.id.loadingMask);
        emptyView = (TextView) view.findViewById(R.id.tv_account_detail_empty);
        balanceView = (TextView) view.findViewById(R.id.tv_account_balance);
        usableAmtView = (TextView) view.findViewById(R.id.tv_account_amt_usable);
        freezeAmtView = (TextView) view.findViewById(R.id.tv_account_amt_freeze);

        // The list is created before initRecycler so that the adapter is handed this list
        // instance.
        dataList = new ArrayList();

        initPtr();
        initRecycler();
        // The request starts only after the adapter and recycler are wired.
        loadData();

        // This line must come after initRecycler, because recyclerView is null until that method
        // assigns it.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new AccountDetailScrollListener(this));
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }



    public void initPtr() {
        // The pull handler gets this fragment, so a pull can act on its paging fields and call
        // loadData.
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.setPtrHandler(new AccountDetailPtrHandler(this));
    }

    private void initRecycler() {
        adapter = new AccountDetailAdapter();
        adapter.setItems(dataList);
        adapter.setOnItemClickListener(this);

        recyclerView = (RecyclerView) findView(R.id.rv_account_detail_list);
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
            // "datatime" carries only the seconds field of the current time, from 0 to 59; at
            // 12:30:45 it sends "45".
            param.put("datatime", String.valueOf(Calendar.getInstance().get(Calendar.SECOND)));

            // The reply is handled by a listener built with this fragment, not by code in this
            // class.
            apiClient.getAccountList(new AccountDetailResponseListener(this), context, param);
        }
    }

    @Override
    public void onItemClick(View v, int position) {

    }
}
