/*
 * Supplies list rows for a user's auction bids from a fixed list of BitAuction objects, using
 * BaseAdapter's convertView recycling. getView inflates a row only when no row is offered for
 * reuse. It caches the row's seven child views in a BitAuctionViewHolder stored as the view's tag,
 * then fills those views from the item at the position on every call. A row may be reused for a
 * different item, so every view is written on each call, including the image placeholder and both
 * text colors.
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
import com.zalmetia.zllclient.base.AppColors;
import com.zalmetia.zllclient.model.BitAuction;

import java.util.List;

public class BitAuctionAdapter extends BaseAdapter{

    private Context context;

    private List<BitAuction> auctions;

    private LayoutInflater inflater;

    public BitAuctionAdapter(List<BitAuction> auctions, Context context) {
        this.auctions = auctions;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        // The id is just the position, so an id does not follow its item if the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BitAuctionViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its views are
        // looked up once. Otherwise the holder saved in the tag gives the same views without new
        // findViewById calls.
        if (convertView == null) {
            holder = new BitAuctionViewHolder();
            convertView = inflater.inflate(R.layout.item_record_list, null);
            holder.imageView = (ImageView)convertView.findViewById(R.id.imgView);
            holder.nameText = (TextView)convertView.findViewById(R.id.tv_name);
            holder.curPriceText = (TextView)convertView.findViewById(R.id.tv_cur_price);
            holder.maxPriceText = (TextView)convertView.findViewById(R.id.tv_max_price);
            holder.meCotText = (TextView)convertView.findViewById(R.id.tv_me_cot);
            holder.dealStrText = (TextView)convertView.findViewById(R.id.tv_deal_str);
            holder.myStsText = (TextView)convertView.findViewById(R.id.tv_my_sts);
            convertView.setTag(holder);
        } else {
            holder = (BitAuctionViewHolder)convertView.getTag();
        }

        BitAuction bitAuction = auctions.get(position);

        // The placeholder is set before the image loader fetches pic_fst, so a reused row does not
        // show the previous item's picture while the new one loads.
        holder.imageView.setImageResource(R.mipmap.img_square_nopic);
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(bitAuction.getPic_fst(),holder.imageView);

        holder.nameText.setText(bitAuction.getName());
        // Each price is the shared price label followed by the raw value. The bid count sits
        // between the me_bid and times strings, and the status ends with the vertical_line string.
        holder.curPriceText.setText(context.getString(R.string.tv_price) + bitAuction.getPrice_cur());
        holder.maxPriceText.setText(context.getString(R.string.tv_price) + bitAuction.getMax_bid());
        holder.meCotText.setText(context.getString(R.string.me_bid)+ bitAuction.getMe_cot() + context.getString(R.string.times));
        holder.dealStrText.setText(bitAuction.getDeal_str());
        holder.myStsText.setText(bitAuction.getMySts() + context.getString(R.string.vertical_line));

        //color
        if(bitAuction.getMySts().equals(context.getString(R.string.lead))){
            // Only a status equal to the lead string is highlighted. The else branch restores the
            // normal color on a reused row.
            holder.myStsText.setTextColor(AppColors.TEXT_HIGHLIGHT);
        }else{
            holder.myStsText.setTextColor(AppColors.TEXT_NORMAL);
        }
        //color
        if(bitAuction.getDeal_str().equals(context.getString(R.string.deal_sts_bid))){
            // The deal text is highlighted only when it equals the deal_sts_bid string, and is
            // reset to normal otherwise.
            holder.dealStrText.setTextColor(AppColors.TEXT_HIGHLIGHT);
        }else{
            holder.dealStrText.setTextColor(AppColors.TEXT_NORMAL);
        }

        return convertView;
    }

    /**
     * Plain holder kept in each row's tag. Its fields are filled once, when getView inflates the
     * row.
     */
    static class BitAuctionViewHolder {
        public ImageView imageView;
        public TextView nameText;
        public TextView curPriceText;
        public TextView maxPriceText;
        public TextView meCotText;
        public TextView dealStrText;
        public TextView myStsText;
    }

}
