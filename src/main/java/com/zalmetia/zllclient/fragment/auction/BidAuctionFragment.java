/*
 * Lists the auctions the member has joined, grouped by supplier, and lets the member check items
 * from one supplier at a time and place an order for them. Row callbacks from the list adapter
 * come back through the AuctionActionListener methods, which update the checked flags in suppList,
 * refresh the adapter and recompute the total shown in totalPriceView. Items whose end time has
 * passed are left out of totals and supplier-wide checks. submitOrder sends the checked ids to the
 * server, and the static helpers let callbacks in this package open the order confirmation or
 * delete an item.
 */
package com.zalmetia.zllclient.fragment.auction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.activity.auction.AuctionDetailActivity;
import com.zalmetia.zllclient.activity.cart.ConfirmOrderActivity;
import com.zalmetia.zllclient.adapter.BidListAdapter;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.LazyFragment;
import com.zalmetia.zllclient.utils.ToastUtils;
import com.zalmetia.zllclient.model.Auction;
import com.zalmetia.zllclient.model.Order;
import com.zalmetia.zllclient.model.ProductItem;
import com.zalmetia.zllclient.model.Supp;

import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参加的拍卖
 **/
public class BidAuctionFragment extends LazyFragment implements AuctionActionListener {
    Context hostContext;
    MainActivity activity;
    PtrClassicFrameLayout refreshLayout;
    List<Supp> suppList;
    BidListAdapter adapter;
    TextView totalPriceView, orderListView, emptyView;
    private ListView listView;
    private String userId;
    private Button buyButton;
    int auctionCount;
    SVProgressHUD progressHud;
    LinearLayout orderListLayout;

    /**
     * Package-level entry to the private openConfirmOrder, for callbacks that hold only a fragment
     * reference.
     */
    static void openConfirmOrder(BidAuctionFragment fragment, Order order) {
        fragment.openConfirmOrder(order);
    }

    /**
     * Package-level entry to the private deleteAuction, used once a delete has been confirmed.
     */
    static void deleteAuction(BidAuctionFragment fragment, String id) {
        fragment.deleteAuction(id);
    }

    public static BidAuctionFragment newInstance(boolean lazy) {
        Bundle arg = new Bundle();
        arg.putBoolean("intent_boolean_lazyLoad", lazy);
        BidAuctionFragment fragment = new BidAuctionFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        auctionCount = 0;
        hostContext = getHostContext();
        activity = (MainActivity) getActivity();
        inflateLayout(R.layout.fragment_bid_auction);
        progressHud = new SVProgressHUD(hostContext);
        initViews();
        setupListeners();

        suppList = new ArrayList<>();
        // The fragment passes itself as the listener, so checkbox, delete and detail actions from
        // the rows call back into the methods below.
        adapter = new BidListAdapter(suppList, hostContext, this);
        listView.setAdapter(adapter);
        buyButton.setOnClickListener(new BidBuyClickListener(this));
        orderListView.setOnClickListener(new OrderListClickListener(this));
        // Runs last, after the adapter and suppList exist, so a response always has a list to
        // fill.
        loadAuctions();
    }

    private void initViews() {
        refreshLayout = (PtrClassicFrameLayout) getRootView().findViewById(R.id.ptrFrameLayout);
        listView = (ListView) getRootView().findViewById(R.id.lv_bid_list);
        totalPriceView = (TextView) getRootView().findViewById(R.id.tvTotalPrice);
        buyButton = (Button) getRootView().findViewById(R.id.btnBuy);
        emptyView = (TextView) getRootView().findViewById(R.id.tv_list_empty);
        orderListView = (TextView) getRootView().findViewById(R.id.tv_orderlst);
        orderListLayout = (LinearLayout) getRootView().findViewById(R.id.ll_orderList);
    }

    public void setupListeners() {
        refreshLayout.setLastUpdateTimeRelateObject(this);// 设置上次更新时间
        refreshLayout.setPtrHandler(new BidRefreshListener(this));
    }

    final void loadAuctions() {
        // Also sets userId, which submitOrder and deleteAuction send later.
        userId = ZLLApplication.getInstance().getCurrentMember().getmID();
        Logger.d((Object) ("appmid:" + userId));
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_mid", userId);
        apiClient.getAuctionCart(new AuctionLoadListener(this), hostContext, params);
    }

    /**
     * Collects checked items across all suppliers in list order; since checking is limited to one
     * supplier, in practice they come from a single supplier.
     */
    private List<Auction> getCheckedAuctions() {
        List<Auction> auctions = new ArrayList<>();
        for (int i = 0; i < suppList.size(); i++) {
            List<Auction> aucList = suppList.get(i).getAucList();
            for (int j = 0; j < aucList.size(); j++) {
                if (aucList.get(j).isChecked()) {
                    auctions.add(aucList.get(j));
                }
            }
        }
        return auctions;
    }

    /**
     * Each id is followed by a dash, so ids 7 and 9 give "7-9-" with a trailing dash.
     */
    private String joinAuctionIds(List<Auction> auctions) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < auctions.size(); i++) {
            sb.append(auctions.get(i).getId() + "-");
        }
        return sb.toString();
    }

    /**
     * 打开确认订单
     *
     * @param order
     */
    private void openConfirmOrder(Order order) {
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        // The checked items are gathered again at call time, so they match what is checked when
        // the order response arrives.
        List<Auction> auctions = getCheckedAuctions();
        intent.putExtra("order", order);
        intent.putExtra("auctionList", (Serializable) auctions);
        // Passes the displayed text, currency label included, not a number.
        intent.putExtra("totalPrice", totalPriceView.getText());
        intent.putExtra("from", activity.getActivityName());
        intent.putExtra("currentItem", 2);
        activity.startActivity(intent);
    }

    /**
     * 提交订单
     */
    final void submitOrder() {
        List<Auction> auctions = getCheckedAuctions();
        // With nothing checked only a toast is shown and no request is sent.
        if (auctions.size() == 0) {
            ToastUtils.show(hostContext, hostContext.getString(R.string.tip_choose_auction), Toast.LENGTH_SHORT);
        } else {
            String ids = joinAuctionIds(auctions);
            final Order order = new Order();
            Map<String, String> params = new HashMap<String, String>();
            params.put("app_mid", userId);
            params.put("ids", ids);
            params.put("busiType", "AU");
            // The empty Order is handed to the response listener to be filled and passed on.
            apiClient.placeOrder(new OrderInfoListener(this, order), hostContext, params);
        }
    }

    Handler handler = new RefreshHandler(this);

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        handler.removeMessages(1);
    }

    @Override
    public void openAuctionDetail(String id, String name) {
        Intent intent = new Intent(hostContext, AuctionDetailActivity.class);
        // Only id and title are set; the detail screen must load everything else itself.
        ProductItem productItem = new ProductItem();
        productItem.setId(id);
        productItem.setTitle(name);
        intent.putExtra("item", productItem);
        startActivity(intent);
    }

    /**
     * 拍卖条目勾选事件监听
     *
     * @param supplierIndex
     * @param checked
     */
    @Override
    public void setAuctionChecked(int supplierIndex, int aucIndex, boolean checked) {
        List<Auction> auctionList = suppList.get(supplierIndex).getAucList();
        auctionList.get(aucIndex).setIsChecked(checked);
        // Counts only items still open, so expired items never keep the supplier from counting as
        // fully checked.
        int uncheckedCount = 0;//判断是否有未被勾选的
        for (int i = 0; i < auctionList.size(); i++) {  //判断复选框状态改变当前气泡中的拍卖条目是否全部被勾选，是则将店铺设为选中状态，否则未选中
            boolean valid = isTimeValid(auctionList.get(i).getTime_vaild());
            if (!auctionList.get(i).isChecked() && valid) {
                ++uncheckedCount;
            }
        }
        // Example: a supplier with items A and B open and C expired; checking B while A is checked
        // gives a count of 0, so the supplier is checked.
        if (uncheckedCount > 0) {
            suppList.get(supplierIndex).setIsChecked(false);
        } else {
            suppList.get(supplierIndex).setIsChecked(true);
        }
        //其他店铺全部设为不选中状态，单选
        for (int i = 0; i < suppList.size(); i++) {
            if (supplierIndex != i) {
                suppList.get(i).setIsChecked(false);
                for (int j = 0; j < suppList.get(i).getAucList().size(); j++) {
                    suppList.get(i).getAucList().get(j).setIsChecked(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
        totalPriceView.setText(getTotalPriceText());
    }

    /**
     * 店铺勾选事件监听
     *
     * @param supplierIndex
     * @param checked
     */
    @Override
    public void setSupplierChecked(int supplierIndex, boolean checked) {
        suppList.get(supplierIndex).setIsChecked(checked);
        // Expired items keep their old flag; only open items follow the supplier's checkbox.
        for (int i = 0; i < suppList.get(supplierIndex).getAucList().size(); i++) {
            boolean vaild = isTimeValid(suppList.get(supplierIndex).getAucList().get(i).getTime_vaild());
            if (vaild) {
                suppList.get(supplierIndex).getAucList().get(i).setIsChecked(checked);
            }
        }
        for (int i = 0; i < suppList.size(); i++) {
            List<Auction> auctionList = suppList.get(i).getAucList();
            if (supplierIndex != i) {
                suppList.get(i).setIsChecked(false);
                for (int j = 0; j < auctionList.size(); j++) {
                    auctionList.get(j).setIsChecked(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
        totalPriceView.setText(getTotalPriceText());
    }

    @Override
    public void requestDeleteAuction(final int supplierIndex, final int auctionIndex, final String aucId) {
        new AlertView("标题", "您确定要删除吗？", "取消",
                new String[]{"确定"}, null, hostContext,
                AlertView.Style.Alert, new DeleteConfirmListener(this, supplierIndex, auctionIndex, aucId))
                .show();
    }

    private void deleteAuction(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_mid", userId);
        params.put("id", id);
        apiClient.deleteAuctionCart(new DeleteResponseListener(this), hostContext, params);
    }

    /**
     * 获取总价格并返回格式化后的字符串
     *
     * @return
     */
    private String getTotalPriceText() {
        // Sums price times quantity over checked, still-open items; for example 12.5 × 2 plus 3.0
        // × 1 gives 28.0.
        double totalPrice = 0.00;
        for (int i = 0; i < suppList.size(); i++) {
            List<Auction> auctionList = suppList.get(i).getAucList();
            for (int j = 0; j < auctionList.size(); j++) {
                boolean vaild = isTimeValid(auctionList.get(j).getTime_vaild());
                if (auctionList.get(j).isChecked() && vaild) {
                    float price = auctionList.get(j).getPriceSale();
                    // getNumber is parsed as an int, so a quantity that is not an integer string
                    // throws NumberFormatException here.
                    totalPrice += price * Integer.parseInt(auctionList.get(j).getNumber());
                }
            }
        }
        // The rounded double is joined as text, so 28.0 shows as the price label followed by
        // "28.0".
        return hostContext.getString(R.string.tv_price) + roundPrice(totalPrice);
    }

    /**
     * Parses the end time in the device's default time zone; true only when the end is strictly
     * after now, and an unparseable string counts as expired.
     */
    private boolean isTimeValid(String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date endDate = format.parse(endTime);
            Date currentDate = new Date();
            return endDate.getTime() > currentDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /***
     * 格式化价格
     *
     * @param unroundedPrice
     * @return
     */
    private double roundPrice(Double unroundedPrice) {
        // Built from the exact binary value of the double and rounded half up to two places, so
        // 0.125 becomes 0.13.
        BigDecimal bd = new BigDecimal(unroundedPrice);
        BigDecimal bd1 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd1.doubleValue();
    }
}
