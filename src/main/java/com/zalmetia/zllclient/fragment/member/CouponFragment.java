/*
 * Shows a paged, pull-to-refresh list of the member's coupons, optionally filtered by a status
 * string given at creation. onLazyInit reads that status from the arguments, builds the views and
 * adapter, requests the first page and attaches a scroll listener. loadData sends each page
 * request, guarded by the needLoad flag, and hands the reply to a listener built with this
 * fragment.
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
import com.zalmetia.zllclient.adapter.CouponAdapter;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.BottomSpacingItemDecoration;
import com.zalmetia.zllclient.custom.LazyFragment;
import com.zalmetia.zllclient.utils.EmptyUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的优惠券　Fragment
 */
public class CouponFragment extends LazyFragment {

    PtrClassicFrameLayout ptrLayout;
    RelativeLayout rootLayout;
    FrameLayout loadingMask;
    TextView emptyView;

    /**
     * The status filter comes from the "sts" argument. Null or empty means loadData sends no
     * status.
     */
    private String couponStatus;
    CouponAdapter adapter;
    ArrayList dataList;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private String userId;
    /**
     * pageNum starts at 0 and is raised before each request, so the first call sends p=1 and the
     * second sends p=2.
     */
    int pageNum = 0, lastVisibleItem;
    boolean needLoad = true, isLoading = false;

    /**
     * The status goes into the arguments, so an instance the framework re-creates keeps it.
     */
    public static CouponFragment newInstance(boolean lazyLoad, String sts) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        bundle.putString("sts", sts);

        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);

        inflateLayout(R.layout.fragment_coupon);

        View view = getRootView();
        context = getHostContext();
        // getArguments() returns null unless arguments were set, as newInstance does. Without them
        // this line throws.
        couponStatus = getArguments().getString("sts");
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptrFrameLayout);
        emptyView = (TextView) view.findViewById(R.id.tv_coupon_empty);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
        loadingMask = (FrameLayout) view.findViewById(R.id.loadingMask);

        dataList = new ArrayList();

        initPtr();
        initRecycler();
        loadData();

        // This must run after initRecycler, which is where recyclerView gets assigned.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new CouponScrollListener(this));
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    public void initPtr() {
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.setPtrHandler(new CouponPtrHandler(this));
    }

    private void initRecycler() {
        adapter = new CouponAdapter();
        adapter.setItems(dataList);

        recyclerView = (RecyclerView) findView(R.id.rv_coupon_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(1));
    }

    final void loadData() {
        // Once needLoad is cleared, calls return without a request until the flag is set true
        // again.
        if (needLoad) {
            needLoad = false;
            pageNum++;

            Map<String, String> param = new HashMap<>();
            userId = ZLLApplication.getInstance().getCurrentMember().getmID();
            // Only a non-empty status adds "sts". A fragment created with null or "" sends the
            // request with no status filter.
            if (!EmptyUtils.isEmpty(couponStatus)) {
                param.put("sts", couponStatus);
            }
            param.put("app_mid", userId);
            param.put("p", String.valueOf(pageNum));
            param.put("datatime", String.valueOf(Calendar.getInstance().get(Calendar.SECOND)));

            apiClient.getCouponList(new CouponResponseListener(this), context, param);
        }
    }
}
