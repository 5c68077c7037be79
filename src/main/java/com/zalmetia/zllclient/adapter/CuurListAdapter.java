/*
 * Binds points records to RecyclerView rows. Each record is a Map read by the keys info, number,
 * note and crt_timestamp. Data and listener come in through setters, and setData must run before
 * the list asks for a count because getItemCount reads items.size(). Each CuurViewHolder copies
 * the listener present when it is created, so setListener should come before rows are created if
 * their clicks are to reach it. A row click goes through CuurItemClickListener with the holder's
 * adapter position.
 */
package com.zalmetia.zllclient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Desc: 积分适配器
 */
public class CuurListAdapter extends RecyclerView.Adapter{

    private ArrayList items;

    public void setData(ArrayList items) {
        this.items = items;
    }

    private CuurItemListener listener;

    public void setListener(CuurItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cuur_list, parent, false);
        return new CuurViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CuurViewHolder cuurViewHolder = (CuurViewHolder)holder;

        Map data = (Map)items.get(position);

        // An empty map is skipped, and the row's views are left as they were. number is shown
        // after a plus sign, so 5 becomes +5.
        if(!EmptyUtils.isEmpty(data)){
            cuurViewHolder.getNameText().setText(((String) data.get("info")).toString());
            cuurViewHolder.getAddText().setText("+"+data.get("number"));
            cuurViewHolder.getDeclareText().setText(((String) data.get("note")).toString());
            try{
                // The timestamp is parsed with the full date-time pattern and reformatted with
                // only the date, so the time part is dropped. If parsing fails, the trace is
                // printed and the date view is not set.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(((String) data.get("crt_timestamp")).toString());
                SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
                cuurViewHolder.getAddTimeText().setText(formater.format(date));
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-static so it can hand the outer adapter to its click listener. It caches the four text
     * views that onBindViewHolder fills.
     */
    class CuurViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView addText;
        private TextView declareText;
        private TextView addTimeText;
        CuurItemListener listener;

        public CuurViewHolder(View itemView, CuurItemListener listener) {
            super(itemView);
            this.listener = listener;
            nameText = (TextView) itemView.findViewById(R.id.tv_cuur_name);
            addText = (TextView) itemView.findViewById(R.id.tv_cuur_add);
            declareText = (TextView) itemView.findViewById(R.id.tv_cuur_declare);
            addTimeText = (TextView) itemView.findViewById(R.id.tv_cuur_add_time);
            itemView.setOnClickListener(new CuurItemClickListener(this,CuurListAdapter.this));
        }

        public TextView getAddText() {
            return addText;
        }

        public TextView getAddTimeText() {
            return addTimeText;
        }

        public TextView getDeclareText() {
            return declareText;
        }

        public TextView getNameText() {
            return nameText;
        }
    }

    public static interface CuurItemListener {
        void onItemClick(View view, int postion);
    }

}
