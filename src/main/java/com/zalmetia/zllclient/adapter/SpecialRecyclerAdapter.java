/*
 * Binds special entries to RecyclerView cards built from item_special_list, using the same badge,
 * tag and hit-count rules as the ListView adapter's cards but with no banner rows.
 * onCreateViewHolder inflates the layout, and SpecialItemViewHolder looks up the views and sizes
 * the image from the outer adapter's screenWidth. The constructor therefore has to have set
 * context and screenWidth before the first holder is created. When a SpecialItemClickListener has
 * been set, each bind attaches a HolderClickListener built from this adapter and the holder.
 */
package com.zalmetia.zllclient.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.RoomConstants;
import com.zalmetia.zllclient.base.ThemeColors;
import com.zalmetia.zllclient.utils.HighlightUtils;
import com.zalmetia.zllclient.model.SpecialItem;

import java.util.List;

/**
 * 专场Recycler适配器
 * 数据映射到Recycler布局
 */
public class SpecialRecyclerAdapter extends RecyclerView.Adapter {
  private List<SpecialItem> items;    //专场信息列表
  private Context context;
  private int screenWidth;            //屏幕宽度

  /**
   * Checked for null on each bind; rows bound before it is set get no click listener.
   */
  SpecialItemClickListener listener;    //监听器
  public void setListener(SpecialItemClickListener listener){
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Inflates through the stored context, attaching nothing, so the RecyclerView supplies the
    // layout params.
    View view = LayoutInflater.from(context).inflate(R.layout.item_special_list, viewGroup, false);
    return new SpecialItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    SpecialItemViewHolder holder = (SpecialItemViewHolder) viewHolder;
    SpecialItem item = items.get(position);
    holder.imageView.setImageURI(Uri.parse(item.getImgURL()));
    // The background is loaded fresh from the resource and mutated before it is tinted, so each
    // card keeps its own colour. The cast requires index_time_frame to be a shape drawable.
    holder.timeContainer.setBackgroundResource(R.drawable.index_time_frame);
    GradientDrawable background = (GradientDrawable) holder.timeContainer.getBackground().mutate();
    // An entry counts as upcoming when either its type is PREVIEW or its isPreview flag is set;
    // its badge is green and counts down to the start, in days or as hours and minutes.
    if (item.getType() == RoomConstants.RoomType.PREVIEW || item.isPreview()) {
      background.setColor(ThemeColors.COLOR_GREEN);
      if(item.getDay() > 0){
        holder.timeView.setText("距开始" + item.getDay() + "天");
      } else{
        holder.timeView.setText("距开始" + item.getHour() + "时" + item.getMinute() + "分");
      }
    } else {
      // Running entries are grey while at least one day remains, and tan with hours and minutes
      // once the day count is 0 or less, for example 剩2时30分.
      if (item.getDay() > 0) {
        background.setColor(ThemeColors.COLOR_GRAY);
        holder.timeView.setText("剩" + item.getDay() + "天");
      } else {
        background.setColor(ThemeColors.COLOR_TAN);
        holder.timeView.setText("剩" + item.getHour() + "时" + item.getMinute() + "分");
      }
    }
    // Only isPreview hides the tag line; the visible branch resets visibility because holders are
    // reused.
    if (!item.isPreview()) {
      holder.tagContainer.setVisibility(View.VISIBLE);
      // An alpha of 178 out of 255 makes the tag background about 70% opaque.
      holder.tagContainer.getBackground().setAlpha(178);
      if (item.isAuction()) {
        holder.tagIcon.setImageResource(R.mipmap.ic_tag_auction);
        holder.tagView.setText(HighlightUtils.highlightText(
                "共" + item.getBidCount() + "次出价", item.getBidCount() + "", true, ThemeColors.COLOR_PLUM));
        holder.typeIcon.setImageResource(R.mipmap.ic_auction_type);
      } else {
        holder.tagIcon.setImageResource(R.mipmap.ic_tag_sale);
        holder.tagView.setText(HighlightUtils.highlightText(
                "全场" + item.getPrice() + "元起", item.getPrice() + "", true, ThemeColors.COLOR_PLUM));
        holder.typeIcon.setImageResource(R.mipmap.ic_sale_type);
      }
    } else {
      holder.tagContainer.setVisibility(View.GONE);
      holder.typeIcon.setImageResource(R.mipmap.ic_preview_type);
    }
    holder.titleView.setText(item.getTitle());
    // The hit count is passed as the substring to highlight in COLOR_TAN within the text ending in
    // 次围观.
    holder.hitsView.setText(HighlightUtils.highlightText(
            item.getHits() + "次围观", item.getHits() + "", true, ThemeColors.COLOR_TAN));
    // 设置监听器(条目点击)
    if(listener != null){
      holder.itemView.setOnClickListener(new HolderClickListener(this, holder));
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * 专场列表Item缓存类
   */
  class SpecialItemViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView imageView;  //专场图片
    public LinearLayout timeContainer;  //剩余时间容器
    public ImageView clockIcon;         //钟表图标
    public TextView timeView;           //时间视图
    public LinearLayout tagContainer;   //标签容器
    public ImageView tagIcon;           //标签图标
    public TextView tagView;            //标签视图
    public ImageView typeIcon;          //专场图标
    public TextView titleView;          //专场标题
    public TextView hitsView;           //浏览人数

    /**
     * 构造方法
     * 初始化专场内容View
     */
    public SpecialItemViewHolder(View itemView) {
      super(itemView);
      imageView = (SimpleDraweeView) itemView.findViewById(R.id.imgView);
      // 设置图片大小
      ViewGroup.LayoutParams params = imageView.getLayoutParams();
      if (params != null) {
        // The width is the screen minus 30 px and the height is width / 2.5, truncated, so a 1080
        // px screen gives 1050 by 420; this is set once per holder.
        params.width = screenWidth - 30;
        params.height = (int) (params.width / 2.5);
      }
      timeContainer = (LinearLayout) itemView.findViewById(R.id.timeContainer);
      clockIcon = (ImageView) itemView.findViewById(R.id.ivClock);
      timeView = (TextView) itemView.findViewById(R.id.tvTime);
      tagContainer = (LinearLayout) itemView.findViewById(R.id.tagContainer);
      tagIcon = (ImageView) itemView.findViewById(R.id.ivTag);
      tagView = (TextView) itemView.findViewById(R.id.tvTag);
      typeIcon = (ImageView) itemView.findViewById(R.id.ivType);
      titleView = (TextView) itemView.findViewById(R.id.tvTitle);
      hitsView = (TextView) itemView.findViewById(R.id.tvHits);
    }
  }

  /**
   * 构造方法
   */
  public SpecialRecyclerAdapter(List<SpecialItem> items, Context context, int screenWidth) {
    // The list is held by reference; screenWidth is in pixels, because it goes straight into the
    // image's layout params.
    this.items = items;
    this.context = context;
    this.screenWidth = screenWidth;
  }

  /**
   * 专场列表Item单击监听器
   */
  public interface SpecialItemClickListener {
    /**
     * Implemented by the caller and registered through setListener.
     */
    public void onItemClick(View view, int pos);
  }
}
