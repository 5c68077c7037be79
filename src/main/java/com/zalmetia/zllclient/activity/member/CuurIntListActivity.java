/*
 * Lists the member's points records page by page, with pull-to-refresh and loading on scroll.
 * onCreate reads the member id, wires the refresh handler and the RecyclerView, shows progress and
 * requests page 1 through apiClient.getScoreList. CuurIntScrollListener, CuurIntPtrHandler and
 * CuurIntResponseListener each receive this activity, whose package-private fields dataList,
 * pageIndex, hasMore, loading and lastVisibleItem hold the paging state.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.adapter.CuurListAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.BottomSpacingItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CuurIntListActivity extends BaseActivity implements CuurListAdapter.CuurItemListener {

    private Context context;

    private String memberId;

    /**
     * 下拉刷新View
     */
    PtrClassicFrameLayout refreshLayout;

    /**
     * 数据适配器
     */
    CuurListAdapter adapter;

    /**
     * 列表显示控制
     */
    private RecyclerView recyclerView;

    /**
     * 列表项数据列表
     */
    ArrayList dataList;

    /**
     * 列表项布局管理器
     */
    LinearLayoutManager layoutManager;

    /**
     * 列表项最后可视编号
     */
    int lastVisibleItem;

    /**
     * 列表项页码控制
     */
    int pageIndex = 0;

    /**
     * 是否还有下一页
     */
    boolean hasMore = true;

    /**
     * 是否正在加载中
     */
    boolean loading = false;

    /**
     * 显示会员当前积分
     */
    TextView currentPointsView;

    /**
     * 显示会员累计积分
     */
    TextView totalPointsView;

    /**
     * 空列表提示信息
     */
    TextView emptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuur_int_list);

        setTitle("我的积分");

        context = this.getApplicationContext();

        // The member id is read once here and reused for every page request.
        memberId = ZLLApplication.getInstance().getCurrentMember().getmID();

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameLayout);
        currentPointsView = (TextView) findViewById(R.id.tv_int_curr);
        totalPointsView = (TextView) findViewById(R.id.tv_int_total);
        emptyView = (TextView) findViewById(R.id.tv_cuur_empty);
        dataList = new ArrayList<>();

        //配置
        setupRefresh();
        setupRecycler();
        // Progress is shown before the first request; hiding it is left to the code that handles
        // the response.
        showProgress();
        loadNextPage();

        //注册列表翻页监听接口
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new CuurIntScrollListener(this));
    }

    /**
     * hasMore is cleared before the request, so further calls send nothing until something sets it
     * back to true. pageIndex is raised first, so starting from 0 the first request asks for p=1
     * and the next for p=2.
     */
    final void loadNextPage() {
        if (hasMore) {
            hasMore = false;
            pageIndex++;

            Map<String,String> options = new HashMap<String,String>();
            options.put("app_mid",memberId);
            options.put("p",""+pageIndex);

            apiClient.getScoreList(new CuurIntResponseListener(this), context, options);
        }
    }

    /**
     * 配置下拉刷新
     */
    public void setupRefresh() {
        //注册下拉刷新配置区域
        refreshLayout.setLastUpdateTimeRelateObject(this);

        //注册下拉刷新监听事件控制
        refreshLayout.setPtrHandler(new CuurIntPtrHandler(this));
    }

    private void setupRecycler() {
        //创建Adapter适配器
        adapter = new CuurListAdapter();
        // The adapter is given dataList before any page has loaded, when the list is still empty.
        adapter.setData(dataList);
        adapter.setListener(this);

        //创建并配置显示列表
        recyclerView = (RecyclerView) findViewById(R.id.rv_cuur_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(1));
    }

    /**
     * Points rows have no click action; the method exists to satisfy
     * CuurListAdapter.CuurItemListener.
     */
    @Override
    public void onItemClick(View view, int position) {
        //不做任何操作
    }
}
