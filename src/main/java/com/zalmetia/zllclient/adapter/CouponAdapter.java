/*
 * Binds coupon records (Maps) into rows showing the title, code, validity range, minimum order,
 * face value and a status badge colored by status code. setItems and setOnItemClickListener must
 * run before rows are created, because each holder keeps the listener it was built with. A row
 * click is handled by a CouponItemClickListener built from the holder and this adapter. All fields
 * are set inside one try block, so one bad value stops the rest of that row.
 */
package com.zalmetia.zllclient.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 优惠券列表适配器
 */
public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list of Map entries; it is null until setItems runs, and getItemCount reads it.
     */
    private ArrayList items;
    private OnCouponItemClickListener listener;

    /**
     * 设置数据
     * @param items
     */
    public void setItems(ArrayList items){
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coupon_list, viewGroup, false);
        return new CouponViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CouponViewHolder holder = (CouponViewHolder)viewHolder;
        Map map = (Map)items.get(i);
        // An empty map leaves the recycled row with whatever it showed before.
        if (!EmptyUtils.isEmpty(map)) {
            try {
                holder.getTitleView().setText(((String) map.get("title")).toString());
                holder.getCdView().setText("编  码：" + ((String) map.get("cd")).toString());
                holder.getTimeView().setText("有效期：" + ((String) map.get("time_use_b")).toString() + "至" + ((String) map.get("time_use_e")).toString());
                // "amt_need" is parsed as a float and then cut to an int, so "99.9" is shown as
                // 99.
                holder.getNeedView().setText("订单满" + (int)Float.parseFloat(((String) map.get("amt_need")).toString()) + "元使用");
                // For "CA" the amount is cut to an int, so "20.00" shows as "￥20". For "DI" it is
                // multiplied by 10 and kept as a float, so "0.5" shows as "5.0折". Any other type
                // leaves the amount view unchanged from earlier binding.
                if("CA".equals(((String) map.get("ty")).toString())) holder.getAmtView().setText("￥" + (int)Float.parseFloat(((String) map.get("amt")).toString()));
                if("DI".equals(((String) map.get("ty")).toString())) holder.getAmtView().setText((Float.parseFloat(((String) map.get("amt")).toString()))*10 + "折");
                holder.getStsView().setText(((String) map.get("sts_desc")).toString());
                // The badge text comes from "sts_desc". Status "1" uses rgb(150, 15, 97), "2" uses
                // rgb(96, 167, 119), and any other value is grey.
                switch (((String) map.get("sts")).toString()){
                    case "1": holder.getStsView().setBackgroundColor(Color.rgb(150, 15, 97));break;
                    case "2": holder.getStsView().setBackgroundColor(Color.rgb(96, 167, 119));break;
                    default: holder.getStsView().setBackgroundColor(Color.rgb(170, 170, 170));break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Must be called before rows are created, since each holder copies the listener when it is
     * constructed.
     */
    public void setOnItemClickListener(OnCouponItemClickListener listener){
        this.listener = listener;
    }

    class CouponViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private TextView cdView;
        private TextView timeView;
        private TextView needView;
        private TextView amtView;
        private TextView stsView;

        OnCouponItemClickListener listener;   // 保存监听器，onClick()委托调用
        public CouponViewHolder(View view, OnCouponItemClickListener listener) {
            super(view);
            this.listener = listener;
            titleView = (TextView)view.findViewById(R.id.tv_coupon_title);
            cdView = (TextView)view.findViewById(R.id.tv_coupon_cd);
            timeView = (TextView)view.findViewById(R.id.tv_coupon_time_send);
            needView = (TextView)view.findViewById(R.id.tv_coupon_need);
            amtView = (TextView)view.findViewById(R.id.tv_coupon_amt);
            stsView = (TextView)view.findViewById(R.id.tv_coupon_sts);
            // Clicks are delegated to a separate listener object built with this holder and the
            // outer adapter.
            view.setOnClickListener(new CouponItemClickListener(this, CouponAdapter.this)); // 给View对象设置监听
        }

        public TextView getAmtView() {
            return amtView;
        }

        public TextView getCdView() {
            return cdView;
        }

        public TextView getNeedView() {
            return needView;
        }

        public TextView getStsView() {
            return stsView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public TextView getTitleView() {
            return titleView;
        }
    }

    /**
     * ItemView监听器接口
     */
    public interface OnCouponItemClickListener {

        /**
         * 在ItemView被点击时回调
         *
         * @param v       被点击的ItemView
         * @param position 被点触ItemView的下标（位置）
         */
        void onItemClick(View v, int position);

    }

}
