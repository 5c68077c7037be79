/*
 * Renders a list of account-change records, each a Map, as rows with a picture, info text, a
 * colored amount, a timestamp and a note. The owner calls setItems and setOnItemClickListener
 * before the RecyclerView creates rows, because getItemCount reads the list and each holder copies
 * the listener when it is built. A click on a row goes through AccountDetailClickListener, which
 * reports the holder's adapter position to that copied listener. Binding reads the map keys
 * "type", "pic", "info", "amt", "crt_timestamp" and "note".
 */
package com.zalmetia.zllclient.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.ThemeColors;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 账户明细列表适配器
 */
public class AccountDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list whose elements are cast to Map during binding; it stays null until setItems runs,
     * and getItemCount calls size() on it.
     */
    private ArrayList items;

    /**
     * 设置数据
     *
     * @param items 数据
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

    /**
     * The listener is copied into each holder in onCreateViewHolder, so setting it after rows
     * exist reaches only holders created afterwards.
     */
    public void setOnItemClickListener(OnAccountItemClickListener listener) {
        this.listener = listener;
    }

    private OnAccountItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_account_detail_list, parent, false);
        return new AccountDetailViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AccountDetailViewHolder holder = (AccountDetailViewHolder) viewHolder;
        Map map = (Map) items.get(position);
        // When EmptyUtils reports the map empty, nothing is set, so a recycled row keeps the
        // contents it showed before.
        boolean empty = EmptyUtils.isEmpty(map);
        try {
            if (!empty) {
                // RECHARGE and DRAW rows show the bundled placeholder image. Other rows load "pic"
                // with "@200w" appended, so a pic of "a.jpg" is requested as "a.jpg@200w".
                if ("RECHARGE".equals(map.get("type")) || "DRAW".equals(map.get("type"))) {
                    holder.getPicView().setImageResource(R.mipmap.img_square_nopic);
                } else {
                    ImageLoader.getInstance().displayImage(((String) map.get("pic")).toString() + "@200w", holder.getPicView());
                }
                holder.getInfoView().setText(((String) map.get("info")).toString());
                holder.getAmtView().setText(String.valueOf(map.get("amt")));
                // The amount text is set before it is parsed. A value of "12.5" is above zero and
                // turns green rgb(97, 168, 120); "0" or "-3" gets ThemeColors.COLOR_ROSE.
                if (Float.parseFloat(String.valueOf(map.get("amt"))) > 0) {
                    holder.getAmtView().setTextColor(Color.rgb(97, 168, 120));
                } else {
                    holder.getAmtView().setTextColor(ThemeColors.COLOR_ROSE);
                }
                holder.getTimeView().setText(((String) map.get("crt_timestamp")).toString());
                holder.getNoteView().setText(((String) map.get("note")).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's five child views once per inflated layout so binding does not search for
     * them again.
     */
    class AccountDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView infoView;
        private ImageView picView;
        private TextView amtView;
        private TextView timeView;
        private TextView noteView;
        OnAccountItemClickListener listener;

        public AccountDetailViewHolder(View view, OnAccountItemClickListener listener) {
            super(view);
            picView = (ImageView) view.findViewById(R.id.img_account_pic);
            infoView = (TextView) view.findViewById(R.id.tv_account_info);
            amtView = (TextView) view.findViewById(R.id.tv_account_amt_change);
            timeView = (TextView) view.findViewById(R.id.tv_account_detail_time);
            noteView = (TextView) view.findViewById(R.id.tv_account_note);
            this.listener = listener;
            // The click is handled by a separate listener object, which reads this holder's
            // listener field and its current adapter position.
            view.setOnClickListener(new AccountDetailClickListener(this, AccountDetailAdapter.this));
        }


        public ImageView getPicView() {
            return picView;
        }

        public TextView getAmtView() {
            return amtView;
        }

        public TextView getInfoView() {
            return infoView;
        }

        public TextView getNoteView() {
            return noteView;
        }

        public TextView getTimeView() {
            return timeView;
        }
    }

    /**
     * The position passed is the holder's adapter position at the moment of the click.
     */
    public interface OnAccountItemClickListener {
        void onItemClick(View v, int position);
    }
}
