/*
 * Shows the current member's orders in a paged RecyclerView, optionally filtered by the "href"
 * extra, and turns each row's buttons into screen launches, confirmation dialogs or API calls.
 * onCreate reads the member id and filter, sets the title, builds the refresh and list components,
 * then asks loadOrders for the first page; later pages go through the same method, guarded by
 * canLoad. Orders are raw Maps in orderList, which the adapter shares by reference, so every
 * callback indexes that list with the adapter's position. Screens started for a result report back
 * through onActivityResult, which either drops one row or schedules a refresh.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.auction.AuctionDetailActivity;
import com.zalmetia.zllclient.activity.cart.PayOrderActivity;
import com.zalmetia.zllclient.activity.sale.SaleDetailActivity;
import com.zalmetia.zllclient.adapter.OrderListAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.BottomSpacingItemDecoration;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.model.Order;
import com.zalmetia.zllclient.model.ProductItem;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity implements OrderListAdapter.OrderItemListener {

    /**
     * Reassigned in onOrderCloseClick from the inflated alert form, so it always points at the
     * text box of the most recently opened close-order dialog.
     */
    EditText contentEdit;
    private AlertView alertView;
    /* 刷新组件 */
    PtrClassicFrameLayout refreshLayout;
    /* 空记录的提示 */
    TextView emptyView;
    /* RecyclerView结构以及配置器 */
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    OrderListAdapter adapter;
    /* 待展示的数据 */
    ArrayList orderList;


    /**
     * Holds the application context, not the activity; it goes to Toasts, API calls and the
     * adapter, while dialogs and intents are given the activity itself.
     */
    Context context;
    String memberId;


    SVProgressHUD progressHud;

    /**
     * 正在发起微信支付的订单编号
     */
    String wxPayOrderId;


    /**
     * Created in onCreate and used by requestWxPay to hand the signed PayReq to WeChat.
     */
    private IWXAPI wxApi;

    /**
     * 入口参数传递来的订单类型
     */
    private String orderType;

    /**
     * Set in onCreate, so hideKeyboard must not be called before then.
     */
    private InputMethodManager inputMethodManager;

    /**
     * 重置键盘状态为隐藏
     */
    public void hideKeyboard() {
        // Both checks are needed because no view may hold focus, or the focused view may not yet
        // be attached to a window.
        if (getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /*=============================================== 分页相关 ===============================================*/
    int page = 0;
    int lastVisibleItem;
    /**
     * Gate for loadOrders: it is cleared when a request starts, so later calls do nothing until it
     * is set back to true.
     */
    boolean canLoad = true;

    boolean loading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        //========================================================================================
        context = this.getApplicationContext();
        // Requires a logged-in member; the member id is sent with every list request.
        memberId = ((ZLLApplication) this.getApplication()).getCurrentMember().getmID();
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);


        progressHud = new SVProgressHUD(this);


        refreshLayout = (PtrClassicFrameLayout) this.findViewById(R.id.ptrFrameLayout);
        emptyView = (TextView) this.findViewById(R.id.tv_order_empty);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // 获取订单类型
        Intent intent = getIntent();
        // With no "href" extra the list is unfiltered and titled as all orders; an unrecognised
        // value leaves the title unchanged but is still sent as the filter.
        if (intent.hasExtra("href")) {
            orderType = intent.getStringExtra("href");
            switch(orderType){
                case "pay":
                    setTitle("待付款");
                    break;
                case "send":
                    setTitle("待发货");
                    break;
                case "confirm":
                    setTitle("待收货");
                    break;
                case "refund":
                    setTitle("退款/售后");
                    break;
            }
        } else {
            orderType = "";

            setTitle("全部订单");
        }
        //========================================================================================
        // 初始化刷新组件
        orderList = new ArrayList();
        // orderList must exist before initAdapter, because the adapter keeps this same list
        // instance.
        initRefresh();
        // 初始化RecyclerView及其相关配置和初始数据加载
        initAdapter();
        showProgress();
        loadOrders();
        // Must run after initAdapter, which assigns recyclerView and installs the
        // LinearLayoutManager read back here.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new OrderListScrollListener(this));
    }


    /*=============================================================================================*/

    /**
     * 初始化刷新组件
     */
    public void initRefresh() {
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new OrderListRefreshHandler(this));
    }


    /**
     * 调用API获取订单列表
     */
    final void loadOrders() {
        // page advances before the request is sent, so starting from 0 the first call sends p=1
        // and the next sends p=2.
        if (canLoad) {
            canLoad = false;
            page++;
            Map<String, String> parameters = new HashMap();
            if (!EmptyUtils.isEmpty(orderType)) {
                parameters.put("href", orderType);
            }

            parameters.put("app_mid", memberId);
            parameters.put("p", page + "");
            apiClient.getOrderList(new OrderListCallback(this), context, parameters);
        }
    }


    /**
     * RecyclerView的初始化
     */
    public void initAdapter() {
        // The adapter gets the same list object, so removals from orderList appear once
        // notifyDataSetChanged is called.
        adapter = new OrderListAdapter(context);
        adapter.setData(orderList);
        adapter.setListener(this);

        // =============================加载布局,设置LayoutManager========================================
        recyclerView = (RecyclerView) this.findViewById(R.id.rv_order_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // ===========================设置样式=========================================
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(1));
    }

    @Override
    public void onPayStyleClick(View view, int position) {
        // position indexes orderList directly and must match the adapter's row order.
        Map o = (Map) orderList.get(position);
        Intent intent = new Intent(this, PayOrderActivity.class);

        // Only the order id is copied into the Order passed to PayOrderActivity; no other field of
        // the row goes with it.
        Order order = new Order();

        if (!EmptyUtils.isNull(o.get("or_id"))) {
            order.setOrderId(o.get("or_id").toString());
        }

        intent.putExtra("from", "OrderListActivity");

        intent.putExtra("order", order);

        // All for-result launches here use request code 0, so onActivityResult tells them apart by
        // resultCode alone.
        startActivityForResultKeepingExtras(intent, 0);
    }

    @Override
    public void onPayClick(View view, int position) {
        Map o = (Map) orderList.get(position);


        // The three choices are handled by OrderOperationClick, which receives the order map and
        // its position.
        AlertView payDialog = new AlertView(
                null, null, null, null,
                new String[]{"继续付款", "其他支付方式", "取消"}, this,
                AlertView.Style.Alert,
                new OrderOperationClick(this, o, position)
        );

        payDialog.show();
    }

    /**
     * Hashes the UTF-8 bytes and writes each byte as two lowercase hex digits, giving 32
     * characters; returns null if either exception is caught.
     */
    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(message.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"); a byte like
                // 0x0A gives only "a" from toHexString, so the "0" is added to make "0a".
                if ((b & 0xFF) < 0x10) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The nonce is the MD5 of the millisecond timestamp string, so both values come from one clock
     * reading.
     */
    void requestWxPay(String prepayId) {
        //生成PayReq信息
        String timeStamp = System.currentTimeMillis() + "";
        String str = md5Hex(timeStamp);

        PayReq req = new PayReq();

        req.appId = "YOUR_WECHAT_APP_ID";
        req.nonceStr = str;
        req.packageValue = "Sign=WXPay";
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
        req.prepayId = prepayId;
        req.timeStamp = timeStamp;

        // Keys are joined in alphabetical order, appid through timestamp, from the same values set
        // on req, then the key is appended; the sign is the uppercased MD5 of that string.
        String sb = "appid=" + "YOUR_WECHAT_APP_ID" +
                "&noncestr=" + str +
                "&package=" + "Sign=WXPay"
                + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId
                + "&timestamp=" + timeStamp;

        sb += "&key=" + "YOUR_WECHAT_API_KEY";

        req.sign = md5Hex(sb).toUpperCase();

        wxApi.sendReq(req);
    }

    @Override
    public void onPayInfoClick(View view, int position) {
        // Each extra is added only when the field is non-null; PayInfoActivity checks each with
        // hasExtra.
        Map o = (Map) orderList.get(position);
        Intent intent = new Intent(this, PayInfoActivity.class);

        if (!EmptyUtils.isNull(o.get("trade_status_desc"))) {
            intent.putExtra("trade_status_desc", o.get("trade_status_desc").toString());
        }

        if (!EmptyUtils.isNull(o.get("or_id"))) {
            intent.putExtra("order_no", o.get("or_id").toString());
        }

        if (!EmptyUtils.isNull(o.get("name"))) {
            intent.putExtra("order_name", o.get("name").toString());
        }

        if (!EmptyUtils.isNull(o.get("transfer_pic"))) {
            intent.putExtra("transfer_pic", o.get("transfer_pic").toString());
        }


        startActivityKeepingExtras(intent);
    }

    @Override
    public void onOrderCloseClick(View view, int position){
        // Confirming is handled by CancelOrderClick, which gets only the position and reads the
        // typed reason through contentEdit.
        alertView = new AlertView("提示", "请填写关闭说明！", "取消",
                null,
                new String[]{"关闭订单"},
                this,
                AlertView.Style.Alert,
                new CancelOrderClick(this, position)
        );

        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        contentEdit=(EditText) extView.findViewById(R.id.etContent);
        alertView.addExtView(extView);
        alertView.show();
    }

    @Override
    public void onNoticeSendClick(View view, int position) {
        Map o = (Map) orderList.get(position);

        Map<String, String> parameters = new HashMap();

        // Without an order id nothing is sent and a short error toast is shown.
        if (!EmptyUtils.isNull(o.get("or_id"))) {
            parameters.put("or_id", o.get("or_id").toString());
        }else{
            Toast.makeText(context, "订单有误", Toast.LENGTH_SHORT).show();
            return;
        }

        apiClient.remindDelivery(new RemindOrderCallback(this), context, parameters);
    }


    @Override
    public void onApplyRefundClick(View view, int position) {
        Map o = (Map) orderList.get(position);
        Intent intent = new Intent(this, RefundApplyActivity.class);
        if (!EmptyUtils.isNull(o.get("or_id"))) {
            intent.putExtra("order_no", o.get("or_id").toString());
        }

        if (!EmptyUtils.isNull(o.get("amt_order"))) {
            intent.putExtra("amt_order", o.get("amt_order").toString());
        }

        if (!EmptyUtils.isNull(o.get("amt_coupon"))) {
            intent.putExtra("amt_coupon", o.get("amt_coupon").toString());
        }

        // The position comes back in the result so onActivityResult can drop this row when the
        // result code is 1.
        intent.putExtra("position", position);

        startActivityForResultKeepingExtras(intent, 0);
    }

    @Override
    public void onCheckLogisticsClick(View view, int position) {
        Map o = (Map) orderList.get(position);
        Intent intent = new Intent(this, LogisticsActivity.class);
        if (!EmptyUtils.isNull(o.get("or_id"))) {
            intent.putExtra("order_no", o.get("or_id").toString());
        }

        if (!EmptyUtils.isNull(o.get("logistics_no"))) {
            intent.putExtra("logistics_no", o.get("logistics_no").toString());
        }
        if (!EmptyUtils.isNull(o.get("logistics_name"))) {
            intent.putExtra("logistics_name", o.get("logistics_name").toString());
        }

        startActivityKeepingExtras(intent);
    }

    @Override
    public void onCloseRefundClick(View view, int position) {
        new AlertView("标题", "您确定要关闭退款吗？",
                "取消",
                new String[]{"确定"},
                null,
                this,
                AlertView.Style.Alert,
                new CloseRefundClick(this, position)).show();
    }


    @Override
    public void onConfirmReceiveClick(View view, int position) {
        new AlertView("标题", "您确定要确认收货吗？",
                "取消",
                new String[]{"确定"},
                null,
                this,
                AlertView.Style.Alert,
                new ConfirmReceiptClickListener(this, position)).show();
    }

    @Override
    public void onItemClick(View view, Map o, String productType) {
        ProductItem item = new ProductItem();
        // rel_id and name must be present in the map, or toString throws here.
        item.setId(o.get("rel_id").toString());
        item.setTitle(o.get("name").toString());

        // Only the "BA" and "AU" product types open a detail screen; any other type does nothing.
        if ("BA".equals(productType)) {
            Intent intent = new Intent(this, SaleDetailActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("from", "OrderListActivity");
            startActivityKeepingExtras(intent);
        }

        if ("AU".equals(productType)) {
            Intent intent = new Intent(this, AuctionDetailActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("from", "OrderListActivity");
            startActivityKeepingExtras(intent);
        }
    }

    @Override
    public void onRefundGoodsClick(View view, int position) {
        Map o = (Map) orderList.get(position);


        Intent intent = new Intent(this, RefundLogisticsActivity.class);
        if (!EmptyUtils.isNull(o.get("or_id"))) {
            intent.putExtra("order_no", o.get("or_id").toString());
        }

        // The address parts are joined with no separator, then mobile and name follow, each after
        // three spaces; for example "P","C","A","X" gives "PCAX   mobile   name".
        if(o.containsKey("re_addr") && !EmptyUtils.isNull(o.get("re_addr"))) {
            Map reAddr = (Map) o.get("re_addr");

            intent.putExtra("re_addr", reAddr.get("province").toString() + reAddr.get("city").toString()
                    + reAddr.get("area").toString() + reAddr.get("addr").toString() + "   "
                    + reAddr.get("mobile").toString() + "   " + reAddr.get("name").toString());
        }

        // A row without allow_op sends "1"; a row with allow_op but no refundreturn key sends an
        // empty string.
        if(!EmptyUtils.isNull(o.get("allow_op"))){
            Map allowOp = (Map)o.get("allow_op");
            if(allowOp.containsKey("refundreturn")){
                intent.putExtra("refundreturn", allowOp.get("refundreturn").toString());
            }else{
                intent.putExtra("refundreturn", "");
            }
        }else{
            intent.putExtra("refundreturn", "1");
        }

        startActivityForResultKeepingExtras(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 with a "position" extra removes that row and updates the empty-state view
        // to match.
        if (resultCode == 1) {
            if(data.hasExtra("position")){
                int position = data.getIntExtra("position",0);
                orderList.remove(position);
                adapter.notifyDataSetChanged();

                if (orderList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
        // Result code 3 reloads the list through OrderListRefreshRunnable after a 100 ms delay.
        if (resultCode == 3) {
            refreshLayout.postDelayed(new OrderListRefreshRunnable(this), 100);
        }
    }
}
