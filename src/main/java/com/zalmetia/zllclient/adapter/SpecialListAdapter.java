/*
 * Feeds a ListView with special entries: an item whose type is RoomConstants.RoomType.EMPTY
 * becomes a banner row, and every other item becomes a full card. getView inflates banner_special
 * or item_special_list on first use, keeps a BannerViewHolder or SpecialViewHolder in the tag, and
 * reuses it for recycled views of the same type. A card gets an image sized from the screen width,
 * a countdown badge whose colour and wording depend on whether the entry is upcoming and whether a
 * day or more remains, an auction or sale tag line, the title and a highlighted hit count.
 */
package com.zalmetia.zllclient.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * 专场列表适配器
 * 数据映射到布局
 */
public class SpecialListAdapter extends BaseAdapter {
  private List<SpecialItem> items;    //专场信息列表
  private LayoutInflater inflater;    //布局导入者
  /**
   * In pixels, written straight into the card image's layout params.
   */
  private int screenWidth;            //屏幕宽度

  /**
   * The type values must stay 0 and 1, to fit the view type count of 2.
   */
  private final int TYPE_BANNER = 0; //Banner视图类型
  private final int TYPE_ITEM = 1;   //Item视图类型

  /**
   * 构造方法
   */
  public SpecialListAdapter(List<SpecialItem> items, Context context, int screenWidth) {
    this.items = items;
    inflater = LayoutInflater.from(context);
    this.screenWidth = screenWidth;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The type is decided per item, so banners and cards can be mixed at any position.
    return items.get(position).getType() == RoomConstants.RoomType.EMPTY ? TYPE_BANNER : TYPE_ITEM;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * 将数据映射到布局
   * 映射后View返回，并显示到ListView
   *
   * @param position 序号
   * @param view     视图
   * @param parent   父容器
   */
  @Override
  public View getView(int position, View view, ViewGroup parent) {
    int type = getItemViewType(position);
    // Only the holder that matches the row type is assigned; the other stays null.
    BannerViewHolder bannerHolder = null;    //Banner持有器
    SpecialViewHolder specialHolder = null;  //专场持有器
    if (view == null) {
      // 导入布局并创建持有器
      switch (type) {
        case TYPE_BANNER:
          // Inflated against the parent without attaching, so the ListView's layout params apply.
          view = inflater.inflate(R.layout.banner_special, parent, false);
          bannerHolder = new BannerViewHolder();
          bannerHolder.bannerView = (ImageView) view.findViewById(R.id.ivBanner);
          view.setTag(bannerHolder);
          break;
        case TYPE_ITEM:
          view = inflater.inflate(R.layout.item_special_list, parent, false);
          specialHolder = new SpecialViewHolder();
          specialHolder.imageView = (SimpleDraweeView) view.findViewById(R.id.imgView);
          // 设置图片大小
          ViewGroup.LayoutParams params = specialHolder.imageView.getLayoutParams();
          if (params != null) {
            // The width is the screen minus 30 px, and the height is that width / 2.5, truncated:
            // on a 1080 px screen the image is 1050 by 420.
            params.width = screenWidth - 30;
            params.height = (int) (params.width / 2.5);
          }
          specialHolder.timeContainer = (LinearLayout) view.findViewById(R.id.timeContainer);
          specialHolder.clockIcon = (ImageView) view.findViewById(R.id.ivClock);
          specialHolder.timeView = (TextView) view.findViewById(R.id.tvTime);
          specialHolder.tagContainer = (LinearLayout) view.findViewById(R.id.tagContainer);
          specialHolder.tagIcon = (ImageView) view.findViewById(R.id.ivTag);
          specialHolder.tagView = (TextView) view.findViewById(R.id.tvTag);
          specialHolder.typeIcon = (ImageView) view.findViewById(R.id.ivType);
          specialHolder.titleView = (TextView) view.findViewById(R.id.tvTitle);
          specialHolder.hitsView = (TextView) view.findViewById(R.id.tvHits);
          view.setTag(specialHolder);
          break;
      }
    } else {
      // 读取持有器
      switch (type) {
        // The framework only passes back a view of the same type, so the cast matches.
        case TYPE_BANNER:
          bannerHolder = (BannerViewHolder) view.getTag();
          break;
        case TYPE_ITEM:
          specialHolder = (SpecialViewHolder) view.getTag();
          break;
      }
    }
    SpecialItem item = items.get(position);
    // 给控件设置数据
    // 根据不同的类型进行封装
    switch (type) {
      case TYPE_BANNER:
        // A banner shows a fixed image chosen by isAuction; no URL is loaded for it.
        bannerHolder.bannerView.setImageResource(
                item.isAuction() ? R.mipmap.img_banner_auction : R.mipmap.img_banner_sale);
        break;
      case TYPE_ITEM:
        specialHolder.imageView.setImageURI(Uri.parse(item.getImgURL()));
        // The background is loaded fresh from the resource and mutated before it is tinted, so each
        // card keeps its own colour. The cast requires index_time_frame to be a shape drawable.
        specialHolder.timeContainer.setBackgroundResource(R.drawable.index_time_frame);
        GradientDrawable background = (GradientDrawable) specialHolder.timeContainer.getBackground().mutate();
        // An entry counts as upcoming when either its type is PREVIEW or its isPreview flag is
        // set. Upcoming badges are green and count down to the start, so 0 days, 5 hours and 12
        // minutes shows 距开始5时12分.
        if (item.getType() == RoomConstants.RoomType.PREVIEW || item.isPreview()) {
          background.setColor(ThemeColors.COLOR_GREEN);
          if(item.getDay() > 0){
            specialHolder.timeView.setText("距开始" + item.getDay() + "天");
          } else{
            specialHolder.timeView.setText("距开始" + item.getHour() + "时" + item.getMinute() + "分");
          }
        } else {
          // Running entries stay grey while at least one day remains, for example 剩3天. Once the
          // day count is 0 or less, the badge turns tan and shows hours and minutes.
          if (item.getDay() > 0) {
            background.setColor(ThemeColors.COLOR_GRAY);
            specialHolder.timeView.setText("剩" + item.getDay() + "天");
          } else {
            background.setColor(ThemeColors.COLOR_TAN);
            specialHolder.timeView.setText("剩" + item.getHour() + "时" + item.getMinute() + "分");
          }
        }
        // Only the isPreview flag hides the tag line, so an item whose type is PREVIEW but whose
        // flag is false gets an upcoming badge together with an auction or sale tag.
        if (!item.isPreview()) {
          specialHolder.tagContainer.setVisibility(View.VISIBLE);
          // An alpha of 178 out of 255 makes the tag background about 70% opaque.
          specialHolder.tagContainer.getBackground().setAlpha(178);
          if (item.isAuction()) {
            specialHolder.tagIcon.setImageResource(R.mipmap.ic_tag_auction);
            // highlightText gets the full text, the number as a substring and COLOR_PLUM; for 12
            // bids the text is 共12次出价 and "12" is the substring passed.
            specialHolder.tagView.setText(HighlightUtils.highlightText(
                    "共" + item.getBidCount() + "次出价", item.getBidCount() + "", true, ThemeColors.COLOR_PLUM));
            specialHolder.typeIcon.setImageResource(R.mipmap.ic_auction_type);
          } else {
            specialHolder.tagIcon.setImageResource(R.mipmap.ic_tag_sale);
            specialHolder.tagView.setText(HighlightUtils.highlightText(
                    "全场" + item.getPrice() + "元起", item.getPrice() + "", true, ThemeColors.COLOR_PLUM));
            specialHolder.typeIcon.setImageResource(R.mipmap.ic_sale_type);
          }
        } else {
          // GONE lets the tag take no space; the other branch makes it visible again, which
          // matters because views are reused.
          specialHolder.tagContainer.setVisibility(View.GONE);
          specialHolder.typeIcon.setImageResource(R.mipmap.ic_preview_type);
        }
        specialHolder.titleView.setText(item.getTitle());
        // The hit count is passed as the substring to highlight in COLOR_TAN, for example "30"
        // within 30次围观.
        specialHolder.hitsView.setText(HighlightUtils.highlightText(
                item.getHits() + "次围观", item.getHits() + "", true, ThemeColors.COLOR_TAN));
        break;
    }
    return view;
  }

  /**
   * Banner持有器
   */
  static class BannerViewHolder {
    /**
     * Set from a mipmap resource on each bind.
     */
    public ImageView bannerView;    //Banner图片
  }

  /**
   * 专场列表Item级类
   */
  static class SpecialViewHolder {
    /**
     * Filled once at inflation and kept in the card's tag.
     */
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
  }
}
