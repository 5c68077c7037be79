/*
 * Feeds a ListView with one row per Auction from a list the caller supplies. It inflates
 * item_hot_list only when the list offers no recycled row, and otherwise reuses the holder stored
 * in that row's tag. The list is held by reference, so changes the caller makes to it show up on
 * the next getCount and getView calls. Each row shows the first picture, the name, the sale price
 * cut to a whole number and the remaining count, with labels read from string resources through
 * the stored Context.
 */
package com.zalmetia.zllclient.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.model.Auction;

import java.util.List;

/**
 * 专场商品列表Adapter
 * 数据映射到布局
 */
public class HotAuctionAdapter extends BaseAdapter {
  private List<Auction> auctions;    //商品列表
  private LayoutInflater inflater;   //布局导入者
  private Context context;

  /**
   * The Context is kept for the string lookups in getView, and is used once here to obtain the
   * inflater.
   */
  public HotAuctionAdapter(List<Auction> auctions, Context context) {
    this.auctions = auctions;
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return auctions.size();
  }

  @Override
  public Object getItem(int position) {
    return auctions.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Row ids are just positions, so an id follows the slot rather than the auction when the list
    // changes.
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
    AuctionViewHolder holder = null;
    // A null view means no recycled row is available; otherwise the tag set below already holds
    // this row's holder, so no view lookup is repeated.
    if (view == null) {
      // 导入布局
      holder = new AuctionViewHolder();
      view = inflater.inflate(R.layout.item_hot_list, null);
      // 映射控件 与布局中id对应
      holder.imageView = (SimpleDraweeView) view.findViewById(R.id.imgView);
      holder.titleView = (TextView) view.findViewById(R.id.tvTitle);
      holder.priceView = (TextView) view.findViewById(R.id.tvPrice);
      holder.numberView = (TextView) view.findViewById(R.id.tvNumber);
      view.setTag(holder);
    } else {
      holder = (AuctionViewHolder) view.getTag();
    }
    // 给控件设置数据
    Auction auction = auctions.get(position);
    holder.imageView.setImageURI(Uri.parse(auction.getPic_fst()));
    holder.titleView.setText(auction.getName());
    // The int cast truncates toward zero, so a sale price of 99.9 shows as the price label
    // followed by 99.
    holder.priceView.setText(context.getString(R.string.tv_price) + (int) auction.getPriceSale());
    // Built as surplus label, then the count, then the unit label; a count of 5 gives label + 5 +
    // unit.
    holder.numberView.setText(context.getString(R.string.surplus)+ auction.getNumber() + context.getString(R.string.quantifier_jian));
    return view;
  }

  /**
   * 持有器 ViewHolder
   * 避免重复映射耗时
   */
  static class AuctionViewHolder {
    public SimpleDraweeView imageView;  //商品图片
    public TextView titleView;          //商品标题
    public TextView priceView;          //商品售价
    public TextView numberView;          //商品剩余数量
  }
}
