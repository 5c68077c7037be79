/*
 * Shows ProductItem entries either as a two-column grid of cards or as a list of rows, chosen for
 * all positions by the single listMode flag. getItemViewType reports the mode, so the host only
 * hands back recycled views of the matching layout. getView inflates item_product_grid or
 * item_product_list, sizes the image once at inflation from the screen width, and keeps a
 * ProductViewHolder in the view's tag. Binding fills the title, a whole-number price and a count
 * line whose wording depends on whether the item is an auction; for sale items a count of zero
 * shows the sold icon.
 */
package com.zalmetia.zllclient.adapter;

import android.content.Context;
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
import com.zalmetia.zllclient.utils.DensityUtils;
import com.zalmetia.zllclient.model.ProductItem;

import java.util.List;

/**
 * 商品网格适配器
 */
public class ProductGridAdapter extends BaseAdapter {
  private LayoutInflater inflater;    //布局导入者
  private List<ProductItem> products; //商品列表
  private Context context;            //上下文环境
  private int screenWidth;            //屏幕宽度
  /**
   * Read by getItemViewType on every call.
   */
  private boolean listMode;           //启用列表模式

  /**
   * The two type values must stay 0 and 1, because the view type count is 2 and Android expects
   * types from 0 to count minus 1.
   */
  private final int TYPE_GRID = 0;    //网格视图类型
  private final int TYPE_LIST = 1;    //列表视图类型

  /**
   * 构造方法
   */
  public ProductGridAdapter(List<ProductItem> products, Context context, int screenWidth,
                            boolean listMode) {
    // screenWidth is treated as pixels, since it is combined with dip2px results and written
    // straight into layout params.
    this.context = context;
    this.products = products;
    inflater = LayoutInflater.from(context);
    this.screenWidth = screenWidth;
    this.listMode = listMode;
  }

  /**
   * 设置列表模式
   */
  public void setListMode(boolean listMode) {
    // Only changes the flag; views already on screen keep their layout until the host refreshes
    // the adapter.
    this.listMode = listMode;
  }

  @Override
  public int getCount() {
    return products.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Every position gets the same type, so a mode change swaps the layout of all rows together.
    return listMode ? TYPE_LIST : TYPE_GRID;
  }

  @Override
  public int getViewTypeCount() {
    // Two types let the list keep separate recycle pools for the grid and the list layouts.
    return 2;
  }

  @Override
  public Object getItem(int position) {
    return products.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so they follow the slot rather than the product.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    int type = getItemViewType(position);
    // Only the holder that matches the current type is assigned; the other one stays null and is
    // not used.
    ProductViewHolder gridHolder = null; // 网格持有器
    ProductViewHolder listHolder = null; // 列表持有器
    if (convertView == null) {
      // 根据类型添加布局
      switch (type) {
        case TYPE_GRID:
          // Inflated against the parent without attaching, so the grid's layout params apply.
          convertView = inflater.inflate(R.layout.item_product_grid, parent, false);
          gridHolder = new ProductViewHolder();
          gridHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLayout);
          gridHolder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.imgView);
          gridHolder.soldIcon = (ImageView) convertView.findViewById(R.id.ivSaled);
          gridHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
          gridHolder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
          gridHolder.bidCountView = (TextView) convertView.findViewById(R.id.tvBidCount);
          // 设置图片大小
          ViewGroup.LayoutParams params = gridHolder.imageView.getLayoutParams();
          // Sizing happens only at inflation, since a recycled view already carries its adjusted
          // params.
          if (params != null) {
            int padding = DensityUtils.dip2px(context, 20f);
            // 20dp is removed for padding and the rest is halved for two columns: on a 1080 px
            // screen where dip2px gives 60 px, the image is (1080 - 60) / 2 = 510 px square.
            params.width = (screenWidth - padding) / 2;
            params.height = params.width;
          }
          convertView.setTag(gridHolder);
          break;
        case TYPE_LIST:
          convertView = inflater.inflate(R.layout.item_product_list, parent, false);
          listHolder = new ProductViewHolder();
          listHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLayout);
          listHolder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.imgView);
          listHolder.soldIcon = (ImageView) convertView.findViewById(R.id.ivSaled);
          listHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
          listHolder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
          listHolder.bidCountView = (TextView) convertView.findViewById(R.id.tvBidCount);
          // 设置图片大小
          params = listHolder.imageView.getLayoutParams();
          if (params != null) {
            // List rows use a square image a quarter of the screen wide, for example 1080 / 4 =
            // 270 px.
            params.width = screenWidth / 4;
            params.height = params.width;
          }
          convertView.setTag(listHolder);
          break;
      }
    } else {
      // The framework only passes back a view of the same type, so the tag holds the matching
      // holder.
      switch (type) {
        case TYPE_GRID:
          gridHolder = (ProductViewHolder) convertView.getTag();
          break;
        case TYPE_LIST:
          listHolder = (ProductViewHolder) convertView.getTag();
          break;
      }
    }
    ProductItem item = products.get(position);
    switch (type) {
      case TYPE_GRID:
        // 设置Padding
        int padding = DensityUtils.dip2px(context, 10f);
        // Even positions are taken as the left column and get full padding outside and half
        // inside; odd positions mirror this, so the two halves meet as one full gap. With a
        // padding of 30 px, position 4 gets 30 on the left and 15 on the right.
        if (position % 2 == 0) {
          gridHolder.itemLayout.setPadding(padding, 0, padding / 2, padding);
        } else {
          gridHolder.itemLayout.setPadding(padding / 2, 0, padding, padding);
        }
        gridHolder.titleView.setText(item.getTitle());
        // The price is truncated to an int, so 88.5 shows as ￥88.
        gridHolder.priceView.setText("￥" + (int) item.getPrice());
        // For an auction the count is shown as bids and the sold icon is hidden. For a sale the
        // same count means units left, so 3 gives 剩3件, and only a count of exactly 0 shows the
        // sold icon.
        if (item.isAuction()) {
          gridHolder.bidCountView.setText(item.getBidCount() + "次出价");
          gridHolder.soldIcon.setVisibility(View.GONE);
        } else {
          gridHolder.bidCountView.setText("剩" + item.getBidCount() + "件");
          if (item.getBidCount() == 0) {
            gridHolder.soldIcon.setVisibility(View.VISIBLE);
          } else {
            gridHolder.soldIcon.setVisibility(View.GONE);
          }
        }
        gridHolder.imageView.setImageURI(Uri.parse(item.getImgURL()));
        break;
      case TYPE_LIST:
        // List rows keep the padding from their layout; only grid cards adjust it by column.
        listHolder.titleView.setText(item.getTitle());
        listHolder.priceView.setText("￥" + (int) item.getPrice());
        if (item.isAuction()) {
          listHolder.bidCountView.setText(item.getBidCount() + "次出价");
          listHolder.soldIcon.setVisibility(View.GONE);
        } else {
          listHolder.bidCountView.setText("剩" + item.getBidCount() + "件");
          if (item.getBidCount() == 0) {
            listHolder.soldIcon.setVisibility(View.VISIBLE);
          } else {
            listHolder.soldIcon.setVisibility(View.GONE);
          }
        }
        listHolder.imageView.setImageURI(Uri.parse(item.getImgURL()));
        break;
    }
    return convertView;
  }

  /**
   * 商品信息Item类
   */
  static class ProductViewHolder {
    /**
     * Used only in grid mode, where its padding is set per column.
     */
    public LinearLayout itemLayout;
    public SimpleDraweeView imageView;  //商品图片
    public ImageView soldIcon;          //已售完标示
    public TextView titleView;          //商品标题
    public TextView priceView;          //商品价格
    public TextView bidCountView;       //出价次数
  }
}
