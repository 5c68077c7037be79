/*
 * Fills a ListView of order-confirmation rows, one per Auction, showing its name, sale price,
 * quantity and first picture. Rows are recycled: a new row is inflated and its child views are
 * looked up only once, then cached in an AuctionViewHolder stored as the view's tag, so later
 * binds only reset the texts and the image.
 */
package com.zalmetia.zllclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.model.Auction;

import java.util.List;

/**
 * Detail: 确认订单列表的数据适配类
 */

public class AuctionAdapter extends BaseAdapter {

    /**
     * Held by reference, and its size drives getCount, so changes to this list show up once the
     * ListView is refreshed.
     */
    private List<Auction> auctions;
    private LayoutInflater inflater;
    private Context context;

    public AuctionAdapter(List<Auction> auctions, Context context) {
        this.auctions = auctions;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return auctions.size();
    }

    @Override
    public Object getItem(int i) {
        return auctions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Every field is rewritten on each bind, so no text or image from the row's earlier item
     * survives recycling.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        AuctionViewHolder holder;
        if (convertView == null) {
            holder = new AuctionViewHolder();
            convertView = inflater.inflate(R.layout.item_confirm_list, null, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.auction_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.numberText = (TextView) convertView.findViewById(R.id.tv_num);
            holder.picture = (ImageView) convertView.findViewById(R.id.auction_img);
            convertView.setTag(holder);
        } else {
            holder = (AuctionViewHolder) convertView.getTag();
        }

        holder.nameText.setText(auctions.get(i).getName());
        // Price and quantity each put a string resource in front of the raw model value, for
        // example the price prefix followed by 12.5.
        holder.priceText.setText(context.getString(R.string.tv_price) + auctions.get(i).getPriceSale());
        holder.numberText.setText(context.getString(R.string.mul) + auctions.get(i).getNumber());
        // Loading goes through the shared ImageLoader singleton, which must be initialized before
        // the first row is bound.
        ImageLoader.getInstance().displayImage(auctions.get(i).getPic_fst(), holder.picture);

        return convertView;
    }

    public class AuctionViewHolder {
        TextView nameText;
        TextView priceText;
        TextView numberText;
        ImageView picture;
    }
}
