/*
 * Binds favourite goods to RecyclerView rows, each a Map read by pic_fst, name, price and status.
 * Each row has two click targets. The whole row reports to onItemClick and the cancel button to
 * onCancelClick, both through listeners made in FavViewHolder from the holder's saved listener.
 * setData must be called before getItemCount is used. setListener must come before rows are
 * created, because each holder copies the listener once.
 */
package com.zalmetia.zllclient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Desc: 收藏适配器
 */
public class FavListAdapter extends RecyclerView.Adapter{

    private ArrayList items;

    public void setData(ArrayList items) {
        this.items = items;
    }

    private FavItemListener listener;

    public void setListener(FavItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fav_list, parent, false);
        return new FavViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FavViewHolder favViewHolder = (FavViewHolder)holder;

        Map data = (Map)items.get(position);

        // An empty map leaves the row unbound. Otherwise name is shown as is and price after the ￥
        // sign.
        if(!EmptyUtils.isEmpty(data)){
            // The image address gets the @200w suffix appended before it is passed to the image
            // loader.
            ImageLoader.getInstance().displayImage((String)data.get("pic_fst")+"@200w", favViewHolder.getImageView());
            favViewHolder.getNameText().setText(((String) data.get("name")).toString());
            favViewHolder.getPriceText().setText("￥"+((String) data.get("price")).toString());
            // A status of "0" shows the 失效 label. Any other value hides the label with GONE, which
            // also clears a label left on a reused row.
            if("0".equals(((String) data.get("status")).toString())){
                favViewHolder.getStatusText().setVisibility(View.VISIBLE);
                favViewHolder.getStatusText().setText("失效");
            }else{
                favViewHolder.getStatusText().setVisibility(View.GONE);
            }
        }
    }

    class FavViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameText;
        private TextView statusText;
        private TextView priceText;
        FavItemListener listener;

        public FavViewHolder(View itemView, FavItemListener listener) {
            super(itemView);
            this.listener = listener;
            imageView = (ImageView) itemView.findViewById(R.id.img_fav_goods);
            nameText = (TextView) itemView.findViewById(R.id.tv_fav_goods_name);
            statusText = (TextView) itemView.findViewById(R.id.tv_fav_goods_status);
            priceText = (TextView) itemView.findViewById(R.id.tv_fav_goods_price);
            // The cancel button and the whole row each get their own listener, so the two
            // callbacks can be told apart.
            itemView.findViewById(R.id.btn_fav_goods_cancel).setOnClickListener(new FavCancelClickListener(this,FavListAdapter.this));
            itemView.setOnClickListener(new FavItemClickListener(this,FavListAdapter.this));
        }

        public ImageView getImageView() {
            return imageView;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getStatusText() {
            return statusText;
        }

        public TextView getPriceText() {
            return priceText;
        }

    }

    public static interface FavItemListener {
        void onCancelClick(View view, int postion);

        void onItemClick(View view, int postion);
    }

}
