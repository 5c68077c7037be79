/*
 * Lists withdrawal records in a RecyclerView, each a Map read by amt, time_apply, time_deal and
 * draw_sts. The status label text comes from a separately set statusNames map, looked up by the
 * same draw_sts value. The color, and which block is visible, are chosen in code. Holders pass the
 * row click and a close button through listener classes that report the adapter position via
 * OnWithdrawDetailClickListener.
 */
package com.zalmetia.zllclient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.ThemeColors;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public class WithdrawDetailAdapter extends RecyclerView.Adapter {
    /**
     * Untyped list of record Maps. Set it before getItemCount is called.
     */
    private ArrayList items;
    /**
     * Must map each draw_sts key from 1 to 4 that appears in the list to a label. A missing key
     * makes toString throw, and the bind catches that.
     */
    private Map statusNames;
    private OnWithdrawDetailClickListener listener;

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setStatusNames(Map statusNames) {
        this.statusNames = statusNames;
    }

    /**
     * Captured by holders in onCreateViewHolder, so set it before rows are created.
     */
    public void setOnItemClickListener(OnWithdrawDetailClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_detail_list, parent, false);
        return new WithdrawDetailViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WithdrawDetailViewHolder viewHolder = (WithdrawDetailViewHolder) holder;
        Map data = (Map) items.get(position);
        if (!EmptyUtils.isEmpty(data)) {
            // The whole bind sits in one try block. The first failure, such as a missing or
            // non-numeric amt, is logged and skips the remaining steps, leaving any recycled
            // values in place.
            try {
                // The amount goes through a double and is rounded half-up to two decimals. It is
                // then printed through doubleValue, which drops trailing zeros: 12.5 shows as
                // ￥12.5 and 100 as ￥100.0.
                BigDecimal amt = new BigDecimal(Double.parseDouble(String.valueOf(data.get("amt")))).setScale(2,BigDecimal.ROUND_HALF_UP);
                viewHolder.getAmtView().setText("￥" + amt.doubleValue());
                viewHolder.getApplyTimeView().setText(((String) data.get("time_apply")).toString());
                // Status 1 shows the close-button block and hides the time block. Statuses 2, 3
                // and 4 do the reverse and fill in time_deal, differing only in text color. Any
                // other value changes none of these views, not even the status text.
                switch (((String) data.get("draw_sts")).toString()) {
                    case "1":
                        viewHolder.getCloseLayout().setVisibility(View.VISIBLE);
                        viewHolder.getTimeLayout().setVisibility(View.GONE);
                        viewHolder.getStatusView().setText(statusNames.get("1").toString());
                        viewHolder.getStatusView().setTextColor(ThemeColors.COLOR_TAN);
                        break;
                    case "2":
                        viewHolder.getCloseLayout().setVisibility(View.GONE);
                        viewHolder.getTimeLayout().setVisibility(View.VISIBLE);
                        viewHolder.getStatusView().setText(statusNames.get("2").toString());
                        viewHolder.getStatusView().setTextColor(ThemeColors.COLOR_GREEN);
                        // time_deal is read only for statuses 2 to 4, so a status 1 record needs
                        // no time_deal.
                        viewHolder.getDealTimeView().setText(((String) data.get("time_deal")).toString());
                        break;
                    case "3":
                        viewHolder.getCloseLayout().setVisibility(View.GONE);
                        viewHolder.getTimeLayout().setVisibility(View.VISIBLE);
                        viewHolder.getStatusView().setText(statusNames.get("3").toString());
                        viewHolder.getStatusView().setTextColor(ThemeColors.COLOR_GRAY);
                        viewHolder.getDealTimeView().setText(((String) data.get("time_deal")).toString());
                        break;
                    case "4":
                        viewHolder.getCloseLayout().setVisibility(View.GONE);
                        viewHolder.getTimeLayout().setVisibility(View.VISIBLE);
                        viewHolder.getStatusView().setText(statusNames.get("4").toString());
                        viewHolder.getStatusView().setTextColor(ThemeColors.COLOR_ROSE);
                        viewHolder.getDealTimeView().setText(((String) data.get("time_deal")).toString());
                        break;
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
     * Caches the row views. The listener is stored after the close button's handler is attached,
     * which works because the handlers read it only when clicked.
     */
    class WithdrawDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView amtView;
        private TextView statusView;
        private TextView applyTimeView;
        private TextView dealTimeView;
        private LinearLayout timeLayout;
        private LinearLayout closeLayout;
        OnWithdrawDetailClickListener listener;

        public WithdrawDetailViewHolder(View itemView, OnWithdrawDetailClickListener listener) {
            super(itemView);
            amtView = (TextView) itemView.findViewById(R.id.tv_withdraw_amt);
            statusView = (TextView) itemView.findViewById(R.id.tv_withdraw_sts);
            applyTimeView = (TextView) itemView.findViewById(R.id.tv_withdraw_apply_time);
            dealTimeView = (TextView) itemView.findViewById(R.id.tv_withdraw_deal_time);
            timeLayout = (LinearLayout) itemView.findViewById(R.id.layout_time);

            closeLayout = (LinearLayout) itemView.findViewById(R.id.layout_btn_close);
            itemView.findViewById(R.id.btn_close_withdraw).setOnClickListener(new WithdrawDetailCloseClickListener(this, WithdrawDetailAdapter.this));
            this.listener = listener;
            itemView.setOnClickListener(new WithdrawDetailItemClickListener(this, WithdrawDetailAdapter.this));
        }

        public LinearLayout getCloseLayout() {
            return closeLayout;
        }

        public LinearLayout getTimeLayout() {
            return timeLayout;
        }

        public TextView getAmtView() {
            return amtView;
        }

        public TextView getApplyTimeView() {
            return applyTimeView;
        }

        public TextView getDealTimeView() {
            return dealTimeView;
        }

        public TextView getStatusView() {
            return statusView;
        }
    }

    public interface OnWithdrawDetailClickListener {
        void onItemClick(View view, int position);

        void onCloseClick(View view, int position);
    }
}
