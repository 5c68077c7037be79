/*
 * Shows one list of special rooms inside SpecialActivity and reloads it on pull-to-refresh;
 * roomType chooses auction, sale or preview data and type chooses the variant. Data travels in a
 * loop. loadData sends the request for roomType, and the reply listener posts an ActionData.
 * onDataEvent fills roomDataList from the reply's list keys and posts a SpecialUiEvent. onUIEvent
 * then sends message 1 to handler, and SpecialMessageHandler calls buildItems and updateEmptyTips.
 * items is the list the adapter was built on, so buildItems empties it and refills it in place.
 */
package com.zalmetia.zllclient.fragment.special;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.auction.AuctionSpecialActivity;
import com.zalmetia.zllclient.activity.home.SpecialActivity;
import com.zalmetia.zllclient.activity.sale.SaleSpecialActivity;
import com.zalmetia.zllclient.adapter.SpecialRecyclerAdapter;
import com.zalmetia.zllclient.base.RoomConstants;
import com.zalmetia.zllclient.custom.BottomSpacingItemDecoration;
import com.zalmetia.zllclient.custom.LazyFragment;
import com.zalmetia.zllclient.utils.DisplayUtils;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.model.SpecialItem;
import com.zalmetia.zllclient.model2.ActionData;
import com.zalmetia.zllclient.model2.SpecialUiEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专场模块主页面Fragment
 *
 */
public class SpecialFragment extends LazyFragment implements SpecialRecyclerAdapter.SpecialItemClickListener {
    @Bind(R.id.loadingMask) FrameLayout loadingMask;
    @Bind(R.id.rootLayout) RelativeLayout rootLayout;
    @Bind(R.id.tvTips)
    TextView mTipsTextView;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.listView)
    RecyclerView mListView;
    /**
     * Set in initViews by casting getActivity(), so the host must be a SpecialActivity;
     * onItemClick starts the detail screens through it.
     */
    private SpecialActivity activity;

    //拍卖/特卖/预展
    private RoomConstants.RoomType roomType;
    //"auction"-拍卖专场; "sale"-特卖专场;"b"-即将上拍
    String type;

    /**
     * Room maps from the latest reply, union rooms ahead of regular rooms; buildItems casts each
     * entry to HashMap.
     */
    private List<Map> roomDataList;
    /**
     * The list object the adapter was built with; buildItems clears and refills it rather than
     * replacing it, so the adapter and onItemClick positions keep referring to it.
     */
    private List<SpecialItem> items;
    //屏宽
    private int screenWidth;

    private SpecialRecyclerAdapter adapter;

    /**
     * @param isLazyLoad 是否懒加载
     */
    public static SpecialFragment newInstance(boolean isLazyLoad, RoomConstants.RoomType roomType, String type) {
        // Only the lazy-load flag goes into the arguments Bundle; roomType and type are set
        // directly on the new instance.
        Bundle args = new Bundle();
        args.putBoolean("intent_boolean_lazyLoad", isLazyLoad);
        SpecialFragment fragment = new SpecialFragment();
        fragment.setArguments(args);
        fragment.roomType = roomType;
        fragment.type = type;
        // lazyLoad decides who removes loadingMask: initViews when true, SpecialMessageHandler
        // when false.
        fragment.lazyLoad = isLazyLoad;
        return fragment;
    }

    boolean lazyLoad;

    /**
     * 延迟加载
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // initViews uses rootLayout, mPtrFrameLayout and mListView, so the layout is inflated
        // first.
        inflateLayout(R.layout.fragment_special);

        //初始化集合类
        initLists();
        // initLists must come before initViews because the adapter is created on items; the first
        // loadData is posted 500 ms later through handler.
        initViews();

        //加载数据
        handler.postDelayed(new LoadDataRunnable(this), 500);
    }

    /**
     * Built with the fragment object on the looper of the thread that constructs it, so onLazyInit
     * can post to it; onUIEvent sends message 1 and the failed-reply listeners send 2.
     */
    Handler handler = new SpecialMessageHandler(this);

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    private void initLists() {
        //返回的原始数据
        roomDataList = new ArrayList<>();
        //构造的适配器填充数据
        items = new ArrayList<>();
    }

    private void initViews() {
        activity = (SpecialActivity) getActivity();
        screenWidth = DisplayUtils.getScreenWidth(getContext());

        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        // Keeps the refresh header showing for at least 1000 ms, even when the reply arrives
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new SpecialRefreshHandler(this));

        adapter = new SpecialRecyclerAdapter(items, context, screenWidth);
        adapter.setListener(this);
        mListView.setAdapter(adapter);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mListView.setNestedScrollingEnabled(true);
        mListView.setHasFixedSize(false);
        mListView.addItemDecoration(new BottomSpacingItemDecoration(15));
        if (lazyLoad) {
            if (loadingMask != null) {
                rootLayout.removeView(loadingMask);
            }
        }
    }

    /**
     * Picks the request by roomType, and each reply listener ends the refresh and forwards the
     * result. PREVIEW calls getTomorrow without type, which matters only later, when onDataEvent
     * picks the list keys. A null or other roomType sends nothing, so no reply ends a pull
     * refresh.
     */
    final void loadData() {
        if (roomType == RoomConstants.RoomType.AUCTION) {
            apiClient.getAuctionRoomList(new AuctionListResponseListener(this), context, type);
        } else if (roomType == RoomConstants.RoomType.SALE) {
            apiClient.getBargainRoomList(new SaleListResponseListener(this), context, type);
        } else if (roomType == RoomConstants.RoomType.PREVIEW) {
            apiClient.getTomorrow(new PreviewListResponseListener(this), context);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 后台数据
    ///////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(ActionData event) {
        // Runs on the main thread, as buildItems does, so a second reply cannot change
        // roomDataList while items are built from it. Events for another Context or type are
        // dropped, so each instance handles only its own replies.
        if (!event.getContext().equals(getContext())) {
            return;
        }
        if (!type.equals(event.getData())) {
            //不是本场景的数据
            return;
        }
        Map map = event.getParams();
        // A reply with no rooms comes as an empty map and empties roomDataList too, so rooms that
        // have ended do not stay listed.
        if (map != null) {
            //先清空上次的数据
            roomDataList.clear();
            // Union rooms are appended before regular rooms, so they are listed first.
            if (roomType == RoomConstants.RoomType.AUCTION) {
                // The (ArrayList) cast requires the parsed reply to hold an ArrayList under this
                // key; a missing key gives null, which the cast lets through to the empty check.
                List unionRooms = (ArrayList) map.get("unionAuctionRoomLst");
                if (!EmptyUtils.isEmpty(unionRooms)) {
                    Logger.d((Object) ("联合拍卖专场数：" + unionRooms.size()));
                    roomDataList.addAll(unionRooms);
                }
                List auctionRooms = (ArrayList) map.get("auctionRoomLst");
                if (!EmptyUtils.isEmpty(auctionRooms)) {
                    Logger.d((Object) ("拍卖专场数：" + auctionRooms.size()));
                    roomDataList.addAll(auctionRooms);
                }
                Logger.d((Object) ("总拍卖专场数：" + roomDataList.size()));
            } else if (roomType == RoomConstants.RoomType.SALE) {
                List unionRooms = (ArrayList) map.get("unionBargainRoomLst");
                if (!EmptyUtils.isEmpty(unionRooms)) {
                    Logger.d((Object) ("联合特卖专场数：" + unionRooms.size()));
                    roomDataList.addAll(unionRooms);
                }
                List auctionRooms = (ArrayList) map.get("bargainRoomLst");
                if (!EmptyUtils.isEmpty(auctionRooms)) {
                    Logger.d((Object) ("特卖专场数：" + auctionRooms.size()));
                    roomDataList.addAll(auctionRooms);
                }
                Logger.d((Object) ("总特卖专场数：" + roomDataList.size()));
            } else if (roomType == RoomConstants.RoomType.PREVIEW) {
                // For PREVIEW, type picks the key pair; a type other than "auction" or "sale"
                // leaves roomDataList empty after the clear.
                if ("auction".equals(type)) {
                    List unionRooms = (ArrayList) map.get("unionAuctionRoomPreLst");
                    if (!EmptyUtils.isEmpty(unionRooms)) {
                        Logger.d((Object) ("联合拍卖专场数：" + unionRooms.size()));
                        roomDataList.addAll(unionRooms);
                    }
                    List auctionRooms = (ArrayList) map.get("auctionRoomPreLst");
                    if (!EmptyUtils.isEmpty(auctionRooms)) {
                        Logger.d((Object) ("拍卖专场数：" + auctionRooms.size()));
                        roomDataList.addAll(auctionRooms);
                    }
                } else if ("sale".equals(type)) {
                    List unionRooms = (ArrayList) map.get("unionBargainRoomPreLst");
                    if (!EmptyUtils.isEmpty(unionRooms)) {
                        Logger.d((Object) ("联合特卖专场数：" + unionRooms.size()));
                        roomDataList.addAll(unionRooms);
                    }
                    List auctionRooms = (ArrayList) map.get("bargainRoomPreLst");
                    if (!EmptyUtils.isEmpty(auctionRooms)) {
                        Logger.d((Object) ("拍卖专场数：" + auctionRooms.size()));
                        roomDataList.addAll(auctionRooms);
                    }
                }
                Logger.d((Object) ("总专场数：" + roomDataList.size()));
            }
        }
        // Posted even when map is null; in that case roomDataList still holds the previous reply
        // and buildItems redraws it.
        EventBusUtils.post(new SpecialUiEvent(getContext(), type));
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI更新
    ///////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIEvent(SpecialUiEvent event) {
        if (!event.getContext().equals(getContext())) {
            return;
        }
        if (!type.equals(event.getData())) {
            //不是本场景的数据
            return;
        }

        // Message 1 makes SpecialMessageHandler rebuild items before the empty tip is updated;
        // failures send 2, which skips the rebuild.
        handler.sendEmptyMessage(1);
    }

    /**
     * Turns each roomDataList map into a SpecialItem in items, then notifies the adapter; it runs
     * from SpecialMessageHandler on message 1.
     */
    final void buildItems() {
        items.clear();
        for (int i = 0; i < roomDataList.size(); i++) {
            Map map = (HashMap) roomDataList.get(i);
            SpecialItem item = new SpecialItem();
            // String concatenation turns a missing id into the text "null" instead of failing.
            item.setId("" + map.get("id"));
            item.setType(roomType);
            // A PREVIEW fragment of type "auction" takes this branch and one of type "sale" the
            // next. Type "b" or a preview type marks the item as preview and skips the bid count
            // or price. For example, roomType SALE with type "b" gives isAuction false, isPreview
            // true and no price.
            if (roomType == RoomConstants.RoomType.AUCTION || "auction".equals(type)) {
                //拍卖
                item.setIsAuction(true);
                if ("b".equals(type) || "auction".equals(type)) {//"b"-即将上拍;
                    item.setIsPreview(true);
                } else {
                    item.setIsPreview(false);
                    // bid_cot must be integer text: a missing value becomes "null", and a value
                    // such as "3.0" is not an int, so parseInt throws NumberFormatException for
                    // both.
                    item.setBidCount(Integer.parseInt("" + map.get("bid_cot")));
                }
            } else if (roomType == RoomConstants.RoomType.SALE || "sale".equals(type)) {
                //特卖
                item.setIsAuction(false);
                if ("b".equals(type) || "sale".equals(type)) {//"b"-即将上拍;
                    item.setIsPreview(true);
                } else {
                    item.setIsPreview(false);
                    item.setPrice("" + map.get("price_low"));
                }
            }
            // The suffix is appended to whatever pic holds; a missing pic yields "null@400w".
            item.setImgURL(map.get("pic") + "@400w");
            item.setTitle("" + map.get("title"));
            // hits falls back to 0 when EmptyUtils.isNull reports it null; d, h and m below have
            // no fallback and must be integer text.
            if (!EmptyUtils.isNull(map.get("hits"))) {
                item.setHits(Integer.parseInt("" + map.get("hits")));
            } else {
                item.setHits(0);
            }
            item.setDay(Integer.parseInt("" + map.get("d")));
            item.setHour(Integer.parseInt("" + map.get("h")));
            item.setMinute(Integer.parseInt("" + map.get("m")));
            items.add(item);
        }
        //数据修改完毕后刷新Adapter
        adapter.notifyDataSetChanged();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 更新emptyTips的显示
    ///////////////////////////////////////////////////////////////////////////
    final void updateEmptyTips() {
        // Reads items, so it reflects the last buildItems run; after a failed request (message 2),
        // the previous list decides whether the tip shows.
        if (!EmptyUtils.isEmpty(items)) {
            mTipsTextView.setVisibility(View.GONE);
        } else {
            mTipsTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent;
        // position indexes items, the same list the adapter displays, so the tapped row maps to
        // its SpecialItem.
        SpecialItem item = items.get(position);
        if (item.isAuction()) {
            intent = new Intent(activity, AuctionSpecialActivity.class);
            // The whole SpecialItem travels as the "special_item" extra, which requires it to be
            // Serializable or Parcelable.
            intent.putExtra("special_item", item);
        } else {
            intent = new Intent(activity, SaleSpecialActivity.class);
            intent.putExtra("special_item", item);
        }
        activity.startActivityKeepingExtras(intent);
    }
}
