/*
 * Shows the current member's auction records as a paged list with pull-to-refresh and load-more.
 * Half a second after setup it loads the first page; refresh resets the page counter and load-more
 * advances it, both through loadRecords. Responses fill the shared records list and notify the
 * adapter, and a message to the handler then hides the loading view.
 */
package com.zalmetia.zllclient.fragment.auction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.adapter.BitAuctionAdapter;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.LazyFragment;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.model.BitAuction;

import com.orhanobut.logger.Logger;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍卖记录
 **/
public class AuctionRecordFragment extends LazyFragment {
    BitAuctionAdapter adapter;
    List<BitAuction> records;
    private String userId;
    PtrClassicFrameLayout refreshLayout;
    ListView listView;
    LoadMoreListViewContainer loadMoreContainer;
    TextView emptyView;
    /**
     * Starts at 0; loadRecords increments it before each request, so the first request asks for
     * page 1.
     */
    int page;
    private Activity activity;
    Context hostContext;

    public static AuctionRecordFragment newInstance(boolean lazy) {
        Bundle arg = new Bundle();
        arg.putBoolean("intent_boolean_lazyLoad", lazy);
        AuctionRecordFragment fragment = new AuctionRecordFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        inflateLayout(R.layout.fragment_auction_record);
        hostContext = getHostContext();
        activity = getActivity();
        records = new ArrayList<>();//记录表
        adapter = new BitAuctionAdapter(records, hostContext);
        initViews();
        setupListeners();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Reads the member id only while a member is signed in and this page is visible.
        if (!EmptyUtils.isNull(ZLLApplication.getInstance().getCurrentMember()) && isVisibleToUser()) {
            userId = ZLLApplication.getInstance().getCurrentMember().getmID();
        }
    }

    private void initViews() {
        // All views come from the layout inflated in onLazyInit, so this must run after
        // inflateLayout.
        refreshLayout = (PtrClassicFrameLayout) getRootView().findViewById(R.id.ptrFrameLayout);
        listView = (ListView) getRootView().findViewById(R.id.lv_auction_record);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecordItemClickListener(this));
        loadMoreContainer = (LoadMoreListViewContainer) getRootView().findViewById(R.id.load_more_list_view_container);
        emptyView = (TextView) getRootView().findViewById(R.id.tv_list_empty);
    }

    public void setupListeners() {
        refreshLayout.setLastUpdateTimeRelateObject(this);// 设置上次更新时间
        refreshLayout.setPtrHandler(new RecordRefreshListener(this));
        loadMoreContainer.setLoadMoreHandler(new RecordLoadMoreListener(this));
        // Loads the first page half a second after the listeners are set, through the same path as
        // load-more.
        handler.postDelayed(new RecordLoadRunnable(this), 500);//自动加载数据
    }

    /**
     * Increments page before sending, so after a refresh sets page to 0 the request carries p=1,
     * and each load-more then asks for 2, 3 and so on.
     */
    final void loadRecords() {
        page++;
        // Reads the member id again at each call, so a change of member is picked up by the next
        // load.
        userId = ZLLApplication.getInstance().getCurrentMember().getmID();
        Map<String, String> params = new HashMap<String, String>();
        Logger.d((Object) ("appmid:" + userId));
        params.put("app_mid", userId);
        params.put("p", page + "");
        apiClient.getAuctionReceived(new RecordResponseListener(this), hostContext, params);
    }

    Handler handler = new RecordHandler(this);

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Removes any pending hide message so it does not run against a destroyed view.
        handler.removeMessages(1);
    }


}
