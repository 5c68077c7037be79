/*
 * Binds logistics tracking records to a RecyclerView, where each record is a Map holding strings
 * under "time" and "context". setRecords must be given a list before the adapter is counted or
 * bound, because getItemCount and onBindViewHolder read the field directly. The timestamp is
 * parsed as yyyy-MM-dd HH:mm:ss and split into a day line and an hour:minute line. The row at
 * position 0 is tinted as the current status and gets the done icon, and every later row is grey
 * with the up icon.
 */
package com.zalmetia.zllclient.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * 物流列表适配器
 */
public class LogisticsAdapter extends RecyclerView.Adapter {
  private ArrayList records; //物流记录列表
  /**
   * 设置物流列表
   *
   * @param records 物流记录列表
   */
  public void setRecords(ArrayList records) {
    // Stored by reference with no notify call, so the caller has to refresh the RecyclerView after
    // replacing the list.
    this.records = records;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Inflated against the parent without attaching, so the row gets layout params suited to the
    // RecyclerView.
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_logistics_list, viewGroup, false);
    return new LogisticsViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    LogisticsViewHolder holder = (LogisticsViewHolder) viewHolder;
    // 获取物流记录
    Map record = (Map) records.get(position);
    // For an empty record no text is set here; only the colouring below runs.
    if (!EmptyUtils.isEmpty(record)) {
      // 格式化时间
      String time = ((String) record.get("time")).toString();
      try {
        // The day line keeps the date part and the minute line drops the seconds, so a time ending
        // in 14:07:30 shows 14:07. A string that does not match the pattern throws, the trace is
        // printed and neither time view is changed.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        holder.getDayView().setText(dayFormat.format(date));
        SimpleDateFormat minuteFormat = new SimpleDateFormat("HH:mm");
        holder.getMinuteView().setText(minuteFormat.format(date));
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Set outside the try, so the context text still shows when the time fails to parse.
      holder.getContextView().setText(((String) record.get("context")).toString());
    }
    // 第一条记录代表当前状态，高亮显示
    if (position == 0) {
      holder.getDayView().setTextColor(Color.rgb(178, 158, 130));
      holder.getMinuteView().setTextColor(Color.rgb(178, 158, 130));
      holder.getContextView().setTextColor(Color.rgb(178, 158, 130));
      holder.getStatusImage().setImageResource(R.mipmap.done);
    } else {
      holder.getDayView().setTextColor(Color.rgb(158, 158, 158));
      holder.getMinuteView().setTextColor(Color.rgb(158, 158, 158));
      holder.getContextView().setTextColor(Color.rgb(158, 158, 158));
      holder.getStatusImage().setImageResource(R.mipmap.up);
    }
  }

  /**
   * 获取物流记录数量
   */
  @Override
  public int getItemCount() {
    // Reads the list set by setRecords.
    return records.size();
  }

  /**
   * 物流列表Item持有者
   */
  class LogisticsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Looked up once per inflated row in the constructor, so binding does not search the view tree
     * again.
     */
    private TextView dayView;
    private TextView minuteView;
    private TextView contextView;
    private ImageView statusImage;

    public LogisticsViewHolder(View itemView) {
      super(itemView);
      dayView = (TextView) itemView.findViewById(R.id.tv_time_day);
      minuteView = (TextView) itemView.findViewById(R.id.tv_time_minute);
      contextView = (TextView) itemView.findViewById(R.id.tv_logistics_context);
      statusImage = (ImageView) itemView.findViewById(R.id.img_done_up);
    }

    public TextView getDayView() {
      return dayView;
    }

    public TextView getMinuteView() {
      return minuteView;
    }

    public TextView getContextView() {
      return contextView;
    }

    public ImageView getStatusImage() {
      return statusImage;
    }
  }
}
