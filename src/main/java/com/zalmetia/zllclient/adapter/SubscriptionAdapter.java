/*
 * Binds a list of map entries, read by the keys logo and name, into supplier rows of a
 * RecyclerView. Each holder receives the click listener that is current when the holder is
 * created. It hooks the row click and a cancel button to small listener classes that report the
 * holder's adapter position back through OnSubscriptionClickListener.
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

public class SubscriptionAdapter extends RecyclerView.Adapter {
    /**
     * Untyped list of Map rows. It must be set before the adapter is asked for its count, since
     * getItemCount reads its size.
     */
    private ArrayList items;
    private OnSubscriptionClickListener listener;

    public void setItems(ArrayList items) {
        this.items = items;
    }

    /**
     * Holders capture the listener in onCreateViewHolder, so set it before rows are created.
     * Holders made earlier keep the value they were given.
     */
    public void setOnItemClickListener(OnSubscriptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription_list, parent, false);
        return new SubscriptionViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubscriptionViewHolder viewHolder= (SubscriptionViewHolder)holder;
        Map data= (Map)items.get(position);
        // A row whose map EmptyUtils reports as empty is left showing whatever the recycled holder
        // last showed.
        if (!EmptyUtils.isEmpty(data)) {
            // The suffix @200w is appended to the logo URL as it stands before the image is
            // loaded.
            ImageLoader.getInstance().displayImage((String) data.get("logo")+"@200w", viewHolder.getLogoView());
            viewHolder.getNameView().setText((CharSequence) data.get("name"));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        private ImageView logoView;
        private TextView nameView;
        OnSubscriptionClickListener listener;
        public SubscriptionViewHolder(View itemView, OnSubscriptionClickListener listener) {
            super(itemView);
            this.listener = listener;
            logoView = (ImageView) itemView.findViewById(R.id.img_subscription_supplier);
            nameView = (TextView) itemView.findViewById(R.id.tv_subscription_supplier_name);
            itemView.findViewById(R.id.btn_subscription_cancel).setOnClickListener(new SubscriptionCancelClickListener(this,SubscriptionAdapter.this));
            itemView.setOnClickListener(new SubscriptionItemClickListener(this,SubscriptionAdapter.this));
        }
        public ImageView getLogoView() {
            return logoView;
        }

        public TextView getNameView() {
            return nameView;
        }

    }
    public interface OnSubscriptionClickListener {
        void onItemClick(View view, int position);
        void onCancelClick(View view, int position);
    }
}
