/*
 * Shows hot products in a RecyclerView with image, title, whole-number price and bid count. The
 * image is loaded by the SimpleDraweeView from the product's URL string. Clicks reach the optional
 * HotItemClickListener through HotProductClickListener, which is attached only when a listener is
 * set at bind time.
 */
package com.zalmetia.zllclient.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.model.ProductItem;

import java.util.List;

/**
 * 描述：产品列表数据适配器
 */
public class HotProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ProductItem> products;
    private Context context;

    /**
     * Package-visible so HotProductClickListener can reach it; set it before binding, since rows
     * bound without it get no click handler.
     */
    HotItemClickListener clickListener;

    public interface HotItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setClickListener(HotItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public HotProductAdapter(List<ProductItem> productItems, Context context) {
        this.products = productItems;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_list, parent, false);
        return new HotProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotProductViewHolder productViewHolder = (HotProductViewHolder) holder;
        ProductItem productItem = products.get(position);
        // The image URL must be non-null, as Uri.parse rejects null.
        productViewHolder.imageView.setImageURI(Uri.parse(productItem.getImgURL()));
        productViewHolder.titleText.setText(productItem.getTitle());
        // The cast drops any fraction, so a price of 99.9 is shown as ￥99.
        productViewHolder.priceText.setText("￥" + (int) productItem.getPrice());
        // The bid count gets a fixed suffix, so a count of 12 is shown as "12次出价".
        productViewHolder.countText.setText(productItem.getBidCount() + "次出价");
        if (clickListener != null) {
            productViewHolder.itemView.setOnClickListener(new HotProductClickListener(this, productViewHolder));
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class HotProductViewHolder extends RecyclerView.ViewHolder {

        public TextView priceText;
        public TextView countText;
        public TextView titleText;
        public SimpleDraweeView imageView;

        /**
         * Finds the four views once per created holder; imgView must be a SimpleDraweeView in
         * item_hot_list.
         */
        public HotProductViewHolder(View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(R.id.tvPrice);
            countText = (TextView) itemView.findViewById(R.id.tvNumber);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.imgView);
        }

    }
}
