/*
 * Fills a list with one row per supplier, and each row holds a supplier checkbox and a nested
 * stack of auction rows. getView reuses the outer row through a BidItemViewHolder stored as the
 * view tag. It always clears the inner auction rows and inflates them again from that supplier's
 * auction list. Checked state is read from the Supp and Auction models. Each checkbox, delete
 * button and auction row gets a listener built with this adapter plus the supplier index and, for
 * auction rows, the auction index, so a handler can find the model that was touched.
 */
package com.zalmetia.zllclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.fragment.auction.AuctionActionListener;
import com.zalmetia.zllclient.model.Auction;
import com.zalmetia.zllclient.model.Supp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BidListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing list, held by reference. getCount, getItem and getView all index straight into it,
     * so a change to it shows only after the list is redrawn.
     */
    private List<Supp> supps;
    public boolean touched = false;
    AuctionActionListener listener;

    public BidListAdapter(List<Supp> data, Context context, AuctionActionListener listener) {
        this.supps = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return supps.size();
    }

    @Override
    public Object getItem(int position) {
        return supps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply row positions, so they shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 一个item对应的供应商：checkBox一个，供应商view一个，该供应商的多个拍品用于
        // 循环显示的名称一个、信息一个、checkBox一个
        BidItemViewHolder holder = null;
        // Only a fresh row looks up its views. A recycled row gets them back from the tag, which
        // avoids repeating findViewById on every bind.
        if (convertView == null) {
            holder = new BidItemViewHolder();
            convertView = inflater.inflate(R.layout.item_bid_list, null);
            holder.supplierView = (TextView) convertView.findViewById(R.id.tv_supp);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_bid_item);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.supp_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (BidItemViewHolder) convertView.getTag();
        }

        // The label is the car_name_supp string followed directly by the supplier name, with no
        // separator added.
        holder.supplierView.setText(context.getString(R.string.car_name_supp) + supps.get(position).getName());
        // 设置复选框点击监听事件
        holder.checkBox.setChecked(supps.get(position).isChecked());

        holder.checkBox.setOnTouchListener(new BidSuppTouchListener(this));
        holder.checkBox.setOnCheckedChangeListener(new BidSuppCheckListener(this, position));
        // 对应该供应商的拍品list使用循环显示
        holder.itemLayout.removeAllViews();
        // The container was just emptied because a recycled row may still show another supplier's
        // auctions, so every auction row below is inflated anew.
        List<Auction> datas = supps.get(position).getAucList();

        // A new list is made on each bind so that auctionChecks lines up, index for index, with
        // this supplier's getAucList().
        holder.auctionChecks = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // Inflating against itemLayout with attach set to false keeps the layout params the
            // parent would give. The row is attached later by addView, once it is filled.
            LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.item_bid_auction_list, holder.itemLayout, false);
            TextView name = (TextView) itemView.findViewById(R.id.tv_name);
            name.setText(datas.get(i).getName());
            TextView priceSale = (TextView) itemView.findViewById(R.id.tv_price);
            priceSale.setText(context.getString(R.string.tv_price) + datas.get(i).getPriceSale());
            TextView crtTime = (TextView) itemView.findViewById(R.id.tv_time_bid);
            crtTime.setText(context.getString(R.string.bid_time) + datas.get(i).getCrt_timestamp());

            Button delButton = (Button) itemView.findViewById(R.id.btn_delete);
            TextView vailTime = (TextView) itemView.findViewById(R.id.tv_time_lose);
            vailTime.setText(context.getString(R.string.lose_time) + datas.get(i).getTime_vaild());
            TextView soldOut = (TextView) itemView.findViewById(R.id.tv_sold_out);
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_item);
            BidCheckHolder bidCheckHolder=new BidCheckHolder(checkBox);
            holder.auctionChecks.add(bidCheckHolder);
            // Validity times must be text of the form year-month-day hour:minute:second. The
            // parsed instant is compared with the device clock.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                long bidTime = sdf.parse(datas.get(i).getTime_vaild()).getTime();
                long nowTime = new Date().getTime();
                // An auction whose validity time has already passed shows the sold-out label and
                // the delete button, and hides its checkbox and validity line. Otherwise it is the
                // reverse. A time equal to now still counts as valid.
                if (bidTime < nowTime) {
                    soldOut.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.GONE);
                    vailTime.setVisibility(View.GONE);
                    delButton.setVisibility(View.VISIBLE);
                } else {
                    soldOut.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    delButton.setVisibility(View.GONE);
                    vailTime.setVisibility(View.VISIBLE);
                }
            } catch (ParseException ex) {
                // On a parse failure the freshly inflated row keeps the visibilities set in its
                // layout file.
                ex.printStackTrace();
            }
            // The delete handler receives the supplier position, the auction index and the auction
            // list itself.
            delButton.setOnClickListener(new AuctionDeleteClickListener(this, position, i, datas));
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imgView);

            ImageLoader.getInstance().displayImage(datas.get(i).getPic_fst(), imageView);

            itemView.setOnClickListener(new AuctionNameClickListener(this,datas, i));
            // The checked state is applied before the listener is attached, so restoring it does
            // not fire AuctionCheckListener.
            checkBox.setChecked(datas.get(i).isChecked());
            checkBox.setOnCheckedChangeListener(new AuctionCheckListener(this,position,i));

            holder.itemLayout.addView(itemView);
        }
        return convertView;
    }

    /**
     * Wraps one auction checkbox. One of these is kept per auction row in
     * BidItemViewHolder.auctionChecks.
     */
    public static class BidCheckHolder{
        public CheckBox checkBox;
        public BidCheckHolder(CheckBox checkBox){
            this.checkBox=checkBox;
        }
    }
    /**
     * Views cached on the supplier row through setTag. auctionChecks is replaced on each bind.
     */
    static class BidItemViewHolder {
        public TextView supplierView;
        public LinearLayout itemLayout;
        public CheckBox checkBox;
        public List<BidCheckHolder> auctionChecks;

    }

}
