/*
 * Binds bid records into a RecyclerView, each record a raw Map read by the keys "mobile", "agent",
 * "bid" and "time". The record at index 0 is styled as the leading bid and all others in silver as
 * eliminated, so the list must arrive with the current leader first. Rows also alternate
 * background colours by position, and the time string is reformatted for display.
 */
package com.zalmetia.zllclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.ThemeColors;
import com.zalmetia.zllclient.utils.DateUtil;

import java.util.List;
import java.util.Map;

/**
 * 出价记录列表数据适配器
 */
public class BidRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Untyped maps whose values are turned into text by string concatenation, so a missing key is
     * shown as "null".
     */
    private List<Map> bidRecords;

    public BidRecordAdapter(Context context, List<Map> bidRecords) {
        this.context = context;
        this.bidRecords = bidRecords;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_bid_record_list, parent, false);
        return new BidViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BidViewHolder bidHolder = (BidViewHolder) holder;
        Map bid = bidRecords.get(position);
        // Every styled property is set in both branches, so a recycled holder never keeps the
        // colours of the position it showed before.
        if (position == 0) {
            bidHolder.statusText.setText("领先");
            bidHolder.statusText.setBackgroundColor(Color.parseColor("#970F63"));
            bidHolder.mobileText.setTextColor(Color.parseColor("#970F63"));
            bidHolder.priceText.setTextColor(Color.parseColor("#970F63"));
            bidHolder.timeText.setTextColor(Color.parseColor("#970F63"));
        } else {
            bidHolder.statusText.setText("淘汰");
            bidHolder.statusText.setBackgroundColor(ThemeColors.COLOR_SILVER);
            bidHolder.mobileText.setTextColor(ThemeColors.COLOR_SILVER);
            bidHolder.priceText.setTextColor(ThemeColors.COLOR_SILVER);
            bidHolder.timeText.setTextColor(ThemeColors.COLOR_SILVER);
        }
        bidHolder.mobileText.setText(bid.get("mobile") + "");
        // Any agent value other than the string "0" counts as a proxy bid; a missing key becomes
        // "null" and is therefore also shown as proxy.
        boolean isAgent = !"0".equals("" + bid.get("agent"));
        // For example, a bid of 500 with agent 1 is shown as "￥500 代理", and with agent 0 as
        // "￥500".
        bidHolder.priceText.setText("￥" + bid.get("bid") + (isAgent ? " 代理" : ""));
        String startTime = "" + bid.get("time");
        // Parses the server time with DATE_TIME_PATTERN, then formats it again as month, day and
        // time of day.
        String displayStartTime = DateUtil.format(DateUtil.parse(startTime, DateUtil.DATE_TIME_PATTERN), "MM月dd日 HH:mm:ss");
        bidHolder.timeText.setText(displayStartTime);
        // Even positions, including the leading row 0, get the light gray background and odd
        // positions get white, giving alternating stripes.
        if (position % 2 == 0) {
            bidHolder.itemView.setBackgroundColor(ThemeColors.COLOR_LIGHT_GRAY);
        } else {
            bidHolder.itemView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return bidRecords.size();
    }

    /**
     * Looks up the four text views once per created holder, so each bind only sets values and
     * colours.
     */
    class BidViewHolder extends RecyclerView.ViewHolder {
        public TextView mobileText;
        public TextView timeText;
        public TextView statusText;
        public TextView priceText;

        public BidViewHolder(View itemView) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(R.id.tvStatus);
            mobileText = (TextView) itemView.findViewById(R.id.tvBidMobile);
            priceText = (TextView) itemView.findViewById(R.id.tvPrice);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }
}
