/*
 * Shows address records (Maps) as rows with a name, a mobile number and a joined address, and
 * marks the default address with a dark background, white text and a confirm icon. setItems and
 * setOnItemClickListener must run before rows are created, since getItemCount reads the list and
 * each holder keeps the listener it was given at construction. The holder is its own click
 * listener and reports its adapter position to the listener.
 */
package com.zalmetia.zllclient.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 地址列表适配器
 */
public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list of Map entries; it is null until setItems runs.
     */
    private ArrayList items;
    private OnAddressItemClickListener listener;

    /**
     * 设置数据
     * @param items
     */
    public void setItems(ArrayList items){
        this.items = items;
    }

    public void setOnItemClickListener(OnAddressItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address_list, viewGroup, false);
        return new AddressViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AddressViewHolder holder = (AddressViewHolder)viewHolder;
        Map map = (Map)items.get(i);
        // A missing or empty "is_default" falls back to "0", so only an explicit "1" marks the
        // default row.
        String isDefault = !EmptyUtils.isEmpty((String)map.get("is_default")) ? ((String)map.get("is_default")).toString() : "0";
        // The parts are joined with no separator: province "P", city "C", area "A" and addr "12"
        // give "PCA12".
        String address = (String)map.get("province") + (String)map.get("city") + (String)map.get("area") + (String)map.get("addr");

        // Both branches set the same properties: icon, row background and three text colors.
        // Holders are recycled, so a row last bound as the default would otherwise keep its dark
        // styling.
        if("1".equals(isDefault)){
            holder.itemView.findViewById(R.id.icon_confirm).setBackgroundResource(R.mipmap.confirm);
            holder.itemView.setBackgroundColor(Color.rgb(90, 81, 74));
            holder.getAddressView().setTextColor(Color.WHITE);
            holder.getNameView().setTextColor(Color.WHITE);
            holder.getMobileView().setTextColor(Color.WHITE);
            holder.getAddressView().setText("[默认]" + address);
        }else{
            // Resource id 0 removes the confirm icon's background.
            holder.itemView.findViewById(R.id.icon_confirm).setBackgroundResource(0);
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.getAddressView().setTextColor(Color.rgb(128, 128, 128));
            holder.getNameView().setTextColor(Color.rgb(128, 128, 128));
            holder.getMobileView().setTextColor(Color.rgb(128, 128, 128));
            holder.getAddressView().setText(address);
        }

        // Name and mobile are set after the branch, so they apply to default and normal rows
        // alike.
        holder.getNameView().setText(((String)map.get("name")).toString());
        holder.getMobileView().setText(((String)map.get("mobile")).toString());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Unlike the account and coupon adapters, this holder handles its own clicks instead of using
     * a separate listener class.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView nameView;
        private TextView mobileView;
        private TextView addressView;

        private OnAddressItemClickListener listener; // 保存监听器，onClick()委托调用
        public AddressViewHolder(View view, OnAddressItemClickListener listener) {
            super(view);
            this.listener = listener;
            nameView = (TextView)view.findViewById(R.id.tv_member_name);
            mobileView = (TextView)view.findViewById(R.id.tv_member_mobile);
            addressView = (TextView)view.findViewById(R.id.tv_member_address);
            view.setOnClickListener(this); // 给View对象设置监听
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getMobileView() {
            return mobileView;
        }

        public TextView getAddressView() {
            return addressView;
        }

        /**
         * 当View被点击时回调
         * @param v 被点击的View
         */
        @Override
        public void onClick(View v) {
            // 实现View.OnClickListener接口
            // 如果保存了监听器引用，则调用其方法
            if (listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION when the row has no
                // current position, for example while it is being removed; the listener receives
                // that value unchanged.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * ItemView监听器接口
     */
    public interface OnAddressItemClickListener {

        /**
         * 在ItemView被点击时回调
         *
         * @param v       被点击的ItemView
         * @param position 被点触ItemView的下标（位置）
         */
        void onItemClick(View v, int position);

    }
}
