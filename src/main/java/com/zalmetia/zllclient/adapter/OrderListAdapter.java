/*
 * Builds order rows for a RecyclerView from a list of order Maps, each holding its own list of
 * goods maps under items. onBindViewHolder fills the header texts and first hides every action
 * area. It then shows the buttons matching trade_status through the show helpers, and finally
 * rebuilds the goods rows inside the holder's items layout. Row buttons report through
 * OrderItemListener with the holder's adapter position, using the listener each holder copied at
 * creation. Goods rows instead read the adapter's current listener when clicked. setData must be
 * called before the list asks for its count.
 */
package com.zalmetia.zllclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Desc: 订单 适配器
 */
public class OrderListAdapter extends RecyclerView.Adapter {

    private ArrayList items;

    public void setData(ArrayList items) {
        this.items = items;
    }

    /**
     * Package-private so OrderItemClickListener can read it when a goods row is clicked. Holders
     * copy it in onCreateViewHolder, so setting it after rows exist only reaches goods-row clicks
     * and holders created later.
     */
    OrderItemListener listener;

    private Context context;

    /**
     * The context is used only to inflate the goods rows, which are built during binding rather
     * than in the holder.
     */
    public OrderListAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OrderItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
        // Every order row uses one layout and viewType is ignored. The new holder keeps the
        // listener set at this moment.
        return new OrderViewHolder(v, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        // Each item must be a Map. An empty one leaves the reused row as it was.
        Map data = (Map) items.get(position);

        if (!EmptyUtils.isEmpty(data)) {
            // A missing or empty su_name falls back to the fixed placeholder name 示例商家.
            if (!EmptyUtils.isEmpty(data.get("su_name"))) {
                orderViewHolder.getSuName().setText(data.get("su_name").toString());
            } else {
                orderViewHolder.getSuName().setText("示例商家");
            }
            // Only BA and AU set the type icon. Any other busi_type leaves the image view
            // unchanged.
            if ("BA".equals(data.get("busi_type").toString())) {
                orderViewHolder.getImage().setImageResource(R.mipmap.ic_sale_type);
            }
            if ("AU".equals(data.get("busi_type").toString())) {
                orderViewHolder.getImage().setImageResource(R.mipmap.ic_auction_type);
            }

            //控制区域隐藏
            orderViewHolder.getBtnWaitPayLayout().setVisibility(View.GONE);
            // All five action areas start hidden so a reused row does not keep buttons from its
            // last status. The switch then shows only the areas for this status.
            orderViewHolder.getShouldPayLayout().setVisibility(View.GONE);
            orderViewHolder.getBtnWaitSendLayout().setVisibility(View.GONE);
            orderViewHolder.getBtnWaitConfirmLayout().setVisibility(View.GONE);
            orderViewHolder.getBtnRefundLayout().setVisibility(View.GONE);

            //判断订单状态
            switch (data.get("trade_status").toString()) {
                // Buyer confirmation shows the pay area with only the pay-style button and no
                // amount due.
                case "WAIT_BUYER_CONFIRM": // 等待买家确认
                    showWaitConfirmButtons(orderViewHolder);
                    break;
                case "WAIT_BUYER_PAY": // 等待买家付款
                    showWaitPayButtons(orderViewHolder);

                    // The amount due is written only when amt_pay is non-empty.
                    if (!EmptyUtils.isEmpty(data.get("amt_pay"))) {
                        orderViewHolder.getOrderShouldPay().setText(data.get("amt_pay").toString());
                    }
                    break;
                case "WAIT_SELLER_CONFIRM_PAY": // 等待卖家确认付款
                    showWaitSellerConfirmButtons(orderViewHolder);
                    break;
                case "WAIT_SELLER_SEND_GOODS": // 等待卖家发货
                    // Seller shipping shows its area as it is. None of its buttons are toggled one
                    // by one here.
                    orderViewHolder.getBtnWaitSendLayout().setVisibility(View.VISIBLE);
                    break;
                case "WAIT_BUYER_CONFIRM_GOODS": // 等待买家确认收货
                    // The three buttons are set VISIBLE explicitly because TRADE_FINISHED uses the
                    // same area and hides two of them. A reused row would otherwise keep them
                    // hidden.
                    orderViewHolder.getBtnWaitConfirmLayout().setVisibility(View.VISIBLE);
                    orderViewHolder.getApplyRefundButton().setVisibility(View.VISIBLE);
                    orderViewHolder.getCheckLogisticsButton().setVisibility(View.VISIBLE);
                    orderViewHolder.getConfirmReceiveButton().setVisibility(View.VISIBLE);
                    break;
                case "REFUND":
                    // The refund area is shown. Its goods-return button depends on refund_status.
                    showRefundButtons(orderViewHolder, data);
                    break;
                case "TRADE_FINISHED":
                    showFinishedButtons(orderViewHolder, data);
                    break;
                // Any status not listed leaves every action area hidden.
                default:

            }

            // count, or_id, amt_order, busi_type and items are read without checks, so each order
            // map is expected to hold them.
            orderViewHolder.getOrderCount().setText(data.get("count").toString());
            orderViewHolder.getOrderNo().setText(data.get("or_id").toString());
            //订单时间
            try {
                // time_crt is parsed as a full date-time and shown as its date part only. A parse
                // failure prints the trace and leaves the day text unset.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data.get("time_crt").toString());
                SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
                orderViewHolder.getOrderDay().setText(formater.format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }

            //交易状态描述
            String trade_status_desc = "";
            String refund_status_desc = "";
            String tips = "";
            // The status text joins up to three parts, each added only when its key is present and
            // non-empty. The refund description and the tips each start on a new line, and the
            // tips follow the 理由： label. With all three present, the text reads: description,
            // newline, refund description, newline, 理由： and the tips.
            if (data.containsKey("trade_status_desc")
                    && !EmptyUtils.isEmpty(data.get("trade_status_desc"))) {
                trade_status_desc = data.get("trade_status_desc").toString();
            }

            if (data.containsKey("refund_status_desc")
                    && !EmptyUtils.isEmpty(data.get("refund_status_desc"))) {
                refund_status_desc = "\n" + data.get("refund_status_desc").toString();
            }

            if (data.containsKey("tips")
                    && !EmptyUtils.isEmpty(data.get("tips"))) {
                tips = "\n" + "理由：" + data.get("tips").toString();
            }
            //交易状态描述(包含退款)
            orderViewHolder.getTradeStatusDesc().setText(trade_status_desc + refund_status_desc + tips);

            // The order total is the ￥ sign followed by the raw amt_order value.
            orderViewHolder.getOrderPay().setText("￥" + data.get("amt_order").toString());

            // items is the list of goods maps for this order, one goods row per map.
            ArrayList<Map> sublist = (ArrayList) data.get("items");

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            LinearLayout itemsLayout = orderViewHolder.getItemsLayout();
            // Old goods rows are removed first because the holder is reused. Without this, each
            // bind would append another copy of the goods.
            itemsLayout.removeAllViews();

            //子项
            for (Map subData : sublist) {
                // The goods row is inflated with the items layout as parent for its layout params
                // but not attached, so the addView below adds it exactly once.
                LinearLayout itemLayout = (LinearLayout) layoutInflater.inflate(R.layout.item_order_item, itemsLayout, false);
                // Icon and click come from the order's busi_type, not from the goods map. RE gets
                // the placeholder image and no click listener. BA and AU load pic_fst with the
                // @200w suffix and report clicks with their flag.
                if ("RE".equals(data.get("busi_type").toString())) {
                    ImageView imageView = (ImageView) itemLayout.findViewById(R.id.img_pic_fst);
                    imageView.setImageResource(R.mipmap.img_square_nopic);
                }
                if ("BA".equals(data.get("busi_type").toString())) {
                    ImageLoader.getInstance().displayImage(subData.get("pic_fst").toString() + "@200w", (ImageView) itemLayout.findViewById(R.id.img_pic_fst));
                    bindItemClick(itemLayout, subData, "BA");
                }
                if ("AU".equals(data.get("busi_type").toString())) {
                    ImageLoader.getInstance().displayImage(subData.get("pic_fst").toString() + "@200w", (ImageView) itemLayout.findViewById(R.id.img_pic_fst));
                    bindItemClick(itemLayout, subData, "AU");
                }
                TextView tvName = (TextView) itemLayout.findViewById(R.id.tv_item_name);
                // name, price and number are read from each goods map without checks, and price
                // gets the ￥ prefix.
                tvName.setText(subData.get("name").toString());
                TextView tvPrice = (TextView) itemLayout.findViewById(R.id.tv_item_price);
                tvPrice.setText("￥" + subData.get("price").toString());
                TextView tvNumber = (TextView) itemLayout.findViewById(R.id.tv_item_num);
                tvNumber.setText(subData.get("number").toString());

                itemsLayout.addView(itemLayout);
            }
        }
    }

    /**
     * Each goods row gets its own listener holding its layout, map and flag, so a click reports
     * that goods entry rather than a position.
     */
    public void bindItemClick(LinearLayout itemLayout, Map subData, String flag) {
        itemLayout.setOnClickListener(new OrderItemClickListener(this, itemLayout, subData, flag));
    }

    public void showFinishedButtons(OrderViewHolder orderViewHolder, Map data) {
        // Here busi_type is compared without toString. For any type but RE, the confirm area shows
        // only the logistics button. For RE, the area stays hidden.
        if (!"RE".equals(data.get("busi_type"))) {
            orderViewHolder.getBtnWaitConfirmLayout().setVisibility(View.VISIBLE);
            orderViewHolder.getApplyRefundButton().setVisibility(View.GONE);
            orderViewHolder.getCheckLogisticsButton().setVisibility(View.VISIBLE);
            orderViewHolder.getConfirmReceiveButton().setVisibility(View.GONE);
        } else {
            orderViewHolder.getBtnWaitConfirmLayout().setVisibility(View.GONE);
        }
    }

    public void showRefundButtons(OrderViewHolder orderViewHolder, Map data) {
        // The goods-return button shows only when refund_status is present, non-empty and equal to
        // WAIT_BUYER_RETURN_GOODS. A missing key, an empty value or any other status hides it.
        orderViewHolder.getBtnRefundLayout().setVisibility(View.VISIBLE);
        if (data.containsKey("refund_status")) {
            if (!EmptyUtils.isEmpty(data.get("refund_status"))) {
                if ("WAIT_BUYER_RETURN_GOODS".equals(data.get("refund_status").toString())) {
                    orderViewHolder.getRefundGoodsButton().setVisibility(View.VISIBLE);
                } else {
                    orderViewHolder.getRefundGoodsButton().setVisibility(View.GONE);
                }
            } else {
                orderViewHolder.getRefundGoodsButton().setVisibility(View.GONE);
            }
        } else {
            orderViewHolder.getRefundGoodsButton().setVisibility(View.GONE);
        }
    }

    /**
     * Each pay-area helper sets the should-pay area and all three pay buttons, so exactly one pay
     * button is visible. Here it is the pay-style button, with no amount shown.
     */
    public void showWaitConfirmButtons(OrderViewHolder orderViewHolder) {
        orderViewHolder.getShouldPayLayout().setVisibility(View.GONE);
        orderViewHolder.getBtnWaitPayLayout().setVisibility(View.VISIBLE);
        orderViewHolder.getPayStyleButton().setVisibility(View.VISIBLE);
        orderViewHolder.getPayButton().setVisibility(View.GONE);
        orderViewHolder.getPayInfoButton().setVisibility(View.GONE);
    }

    /**
     * Shows the amount-due area and only the pay button. The amount text itself is filled by the
     * caller.
     */
    public void showWaitPayButtons(OrderViewHolder orderViewHolder) {
        orderViewHolder.getShouldPayLayout().setVisibility(View.VISIBLE);
        orderViewHolder.getBtnWaitPayLayout().setVisibility(View.VISIBLE);
        orderViewHolder.getPayStyleButton().setVisibility(View.GONE);
        orderViewHolder.getPayButton().setVisibility(View.VISIBLE);
        orderViewHolder.getPayInfoButton().setVisibility(View.GONE);
    }

    /**
     * Shows only the pay-info button, with no amount due.
     */
    public void showWaitSellerConfirmButtons(OrderViewHolder orderViewHolder) {
        orderViewHolder.getShouldPayLayout().setVisibility(View.GONE);
        orderViewHolder.getBtnWaitPayLayout().setVisibility(View.VISIBLE);
        orderViewHolder.getPayStyleButton().setVisibility(View.GONE);
        orderViewHolder.getPayButton().setVisibility(View.GONE);
        orderViewHolder.getPayInfoButton().setVisibility(View.VISIBLE);
    }


    /**
     * Non-static so each click listener can receive the outer adapter. It caches every view the
     * binding touches and wires the eleven row buttons once, at creation.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        //item_order_list.xml
        private TextView orderNo;
        private TextView orderDay;
        private TextView orderCount;
        private TextView orderPay;
        private TextView suName;
        private TextView tradeStatusDesc;
        private ImageView image;

        private TextView orderShouldPay;

        private LinearLayout itemsLayout;

        private LinearLayout btnWaitPayLayout;
        private LinearLayout btnWaitSendLayout;
        private LinearLayout btnWaitConfirmLayout;
        private LinearLayout btnRefundLayout;
        //LinearLayout should pay
        private LinearLayout shouldPayLayout;

        private Button payStyleButton;
        private Button payButton;
        private Button payInfoButton;
        private Button refundGoodsButton;
        private Button applyRefundButton;
        private Button checkLogisticsButton;
        private Button confirmReceiveButton;

        /**
         * Copied from the adapter when the holder is created. Button listeners read it from here
         * at click time.
         */
        OrderItemListener listener;

        public OrderViewHolder(View itemView, OrderItemListener listener) {
            super(itemView);
            this.listener = listener;
            image = (ImageView) itemView.findViewById(R.id.img_au_or_ba);
            orderNo = (TextView) itemView.findViewById(R.id.tv_order_no);
            orderDay = (TextView) itemView.findViewById(R.id.tv_order_day);
            orderCount = (TextView) itemView.findViewById(R.id.tv_order_count);
            orderPay = (TextView) itemView.findViewById(R.id.tv_order_pay);
            suName = (TextView) itemView.findViewById(R.id.tv_su_name);
            tradeStatusDesc = (TextView) itemView.findViewById(R.id.tv_trade_status_desc);
            orderShouldPay = (TextView) itemView.findViewById(R.id.tv_order_should_pay);

            itemsLayout = (LinearLayout) itemView.findViewById(R.id.layout_order_items);
            btnWaitPayLayout = (LinearLayout) itemView.findViewById(R.id.layout_btn_wait_pay);
            btnWaitSendLayout = (LinearLayout) itemView.findViewById(R.id.layout_btn_wait_send);
            btnWaitConfirmLayout = (LinearLayout) itemView.findViewById(R.id.layout_btn_wait_confirm);
            btnRefundLayout = (LinearLayout) itemView.findViewById(R.id.layout_btn_refund);
            shouldPayLayout = (LinearLayout) itemView.findViewById(R.id.layout_order_should_pay);

            payStyleButton = (Button) itemView.findViewById(R.id.btn_pay_style);
            payButton = (Button) itemView.findViewById(R.id.btn_pay);
            payInfoButton = (Button) itemView.findViewById(R.id.btn_pay_info);
            refundGoodsButton = (Button) itemView.findViewById(R.id.btn_refund_goods);
            applyRefundButton = (Button) itemView.findViewById(R.id.btn_wait_confirm_apply_refund);
            checkLogisticsButton = (Button) itemView.findViewById(R.id.btn_check_logistics);
            confirmReceiveButton = (Button) itemView.findViewById(R.id.btn_confirm_receive);
            //bind onclick
            itemView.findViewById(R.id.btn_pay_style).setOnClickListener(new OrderPayStyleClickListener(this, OrderListAdapter.this));

            itemView.findViewById(R.id.btn_pay).setOnClickListener(new OrderPayClickListener(this, OrderListAdapter.this));

            // btn_order_close, btn_notice_send, btn_wait_send_apply_refund and btn_close_refund
            // are wired here but not kept as fields, so binding never toggles them one by one.
            itemView.findViewById(R.id.btn_order_close).setOnClickListener(new OrderCloseClickListener(this, OrderListAdapter.this));

            itemView.findViewById(R.id.btn_pay_info).setOnClickListener(new OrderPayInfoClickListener(this, OrderListAdapter.this));

            itemView.findViewById(R.id.btn_notice_send).setOnClickListener(new OrderNoticeSendClickListener(this, OrderListAdapter.this));

            itemView.findViewById(R.id.btn_wait_confirm_apply_refund).setOnClickListener(new OrderWaitConfirmRefundClickListener(this, OrderListAdapter.this));

            itemView.findViewById(R.id.btn_wait_send_apply_refund).setOnClickListener(new OrderWaitSendRefundClickListener(this, OrderListAdapter.this));

            itemView.findViewById(R.id.btn_check_logistics).setOnClickListener(new OrderCheckLogisticsClickListener(this, OrderListAdapter.this));

            itemView.findViewById(R.id.btn_close_refund).setOnClickListener(new OrderCloseRefundClickListener(this, OrderListAdapter.this));

            itemView.findViewById(R.id.btn_refund_goods).setOnClickListener(new OrderRefundGoodsClickListener(this, OrderListAdapter.this));

            itemView.findViewById(R.id.btn_confirm_receive).setOnClickListener(new OrderConfirmReceiveClickListener(this, OrderListAdapter.this));
        }

        public LinearLayout getItemsLayout() {
            return itemsLayout;
        }

        public TextView getSuName() {
            return suName;
        }

        public ImageView getImage() {
            return image;
        }

        public TextView getTradeStatusDesc() {
            return tradeStatusDesc;
        }

        public TextView getOrderNo() {
            return orderNo;
        }

        public TextView getOrderDay() {
            return orderDay;
        }

        public TextView getOrderCount() {
            return orderCount;
        }

        public TextView getOrderPay() {
            return orderPay;
        }

        public LinearLayout getBtnWaitPayLayout() {
            return btnWaitPayLayout;
        }

        public LinearLayout getBtnWaitSendLayout() {
            return btnWaitSendLayout;
        }

        public LinearLayout getBtnWaitConfirmLayout() {
            return btnWaitConfirmLayout;
        }

        public LinearLayout getBtnRefundLayout() {
            return btnRefundLayout;
        }

        public Button getPayStyleButton() {
            return payStyleButton;
        }

        public Button getPayButton() {
            return payButton;
        }

        public Button getPayInfoButton() {
            return payInfoButton;
        }

        public LinearLayout getShouldPayLayout() {
            return shouldPayLayout;
        }

        public TextView getOrderShouldPay() {
            return orderShouldPay;
        }

        public Button getRefundGoodsButton() {
            return refundGoodsButton;
        }

        public Button getApplyRefundButton() {
            return applyRefundButton;
        }

        public Button getCheckLogisticsButton() {
            return checkLogisticsButton;
        }

        public Button getConfirmReceiveButton() {
            return confirmReceiveButton;
        }
    }

    /**
     * Callbacks for an order row. onItemClick receives an item map and its BA or AU flag. The
     * other callbacks receive the value holder.getAdapterPosition() returns.
     */
    public static interface OrderItemListener {
        /**
         * The view passed is the goods row's own layout, the same view that was clicked.
         */
        void onItemClick(View view, Map data, String flag);

        /**
         * The position can be RecyclerView.NO_POSITION if the row is clicked while it is not bound
         * to data.
         */
        void onPayStyleClick(View view, int postion);

        void onPayClick(View view, int postion);

        void onPayInfoClick(View view, int postion);

        void onOrderCloseClick(View view, int postion);

        void onNoticeSendClick(View view, int postion);

        void onApplyRefundClick(View view, int postion);

        void onCheckLogisticsClick(View view, int postion);

        void onCloseRefundClick(View view, int postion);

        void onConfirmReceiveClick(View view, int postion);

        void onRefundGoodsClick(View view, int postion);
    }

}
