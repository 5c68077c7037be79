/*
 * Shows withdrawal accounts in a RecyclerView, each one a Map read by keys such as bank, type,
 * name, bank_branch, acct, time_apply, status and is_default. The mode string switches between a
 * managing view with operate buttons and a selection view, account_select, without them. Each
 * holder wires the row and its set-default, stop, recover and delete views to listener classes
 * that report the adapter position through OnWithdrawAccountClickListener. onBindViewHolder sets
 * the icon first, because the stopped-account branch grays out whatever drawable the icon view
 * then holds.
 */
package com.zalmetia.zllclient.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.ThemeColors;
import com.zalmetia.zllclient.c.BankIconMapper;
import com.zalmetia.zllclient.utils.BitmapUtils;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class WithdrawAccountAdapter extends RecyclerView.Adapter {
    /**
     * Untyped list of account Maps. It must be set before getItemCount is called.
     */
    private ArrayList items;
    /**
     * Only the value account_select turns on selection mode. Null, empty or any other value gives
     * the managing view.
     */
    private String mode;
    private OnWithdrawAccountClickListener listener;

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Read in onCreateViewHolder, so set it before holders are created.
     */
    public void setOnAccountClickListener(OnWithdrawAccountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_account_list, parent, false);
        return new WithdrawAccountViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WithdrawAccountViewHolder viewHolder = (WithdrawAccountViewHolder) holder;
        Map data = (Map) items.get(position);
        if (!EmptyUtils.isEmpty(data)) {

            // A bank icon is looked up only when bank is non-empty and type is exactly TRANSFER.
            // Every other account falls back to the icon for the WXPAY key.
            if (!EmptyUtils.isEmpty((String) data.get("bank")) &&
                    ("TRANSFER").equals(((String) data.get("type")).toString())) {
                viewHolder.getLogoView().setImageResource(BankIconMapper.getInstance().getIconResId(((String) data.get("bank")).toString()));
            } else {
                viewHolder.getLogoView().setImageResource(BankIconMapper.getInstance().getIconResId("WXPAY"));

            }
            // The name line is the name alone, or the name and bank_branch joined by a bar. For
            // example, name A and branch B give A | B.
            String name = ((String) data.get("name")).toString();
            if (!EmptyUtils.isEmpty((String) data.get("bank_branch"))) {
                viewHolder.getNameView().setText(name + " | " + ((String) data.get("bank_branch")).toString());
            } else {
                viewHolder.getNameView().setText(name);
            }
            viewHolder.getAcctView().setText(((String) data.get("acct")).toString());

            try {
                // time_apply is read in the full format down to seconds and shown only to the day.
                // Any failure, including a missing value, is logged and leaves the time view as it
                // was.
                Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(((String) data.get("time_apply")).toString());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                viewHolder.getTimeView().setText("添加日期：" + sdf.format(d));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any mode other than account_select, including null, takes this branch.
            if (EmptyUtils.isEmpty(mode) || !"account_select".equals(mode)) {
                viewHolder.getOperateLayout().setVisibility(View.VISIBLE);
                // Only status 1 draws the account as active. Every other value, including null,
                // falls into the stopped branch.
                if ("1".equals(data.get("status"))) {
                    // A recycled holder may still carry the gray of a stopped account.
                    viewHolder.getDefaultTagView().setTextColor(Color.BLACK);
                    viewHolder.getNameView().setTextColor(Color.BLACK);
                    viewHolder.getAcctView().setTextColor(Color.BLACK);
                    viewHolder.getStopView().setVisibility(View.VISIBLE);
                    viewHolder.getRecoverView().setVisibility(View.GONE);
                    // The default account hides the set-default action, since it already is the
                    // default.
                    if ("1".equals(((String) data.get("is_default")).toString())) {
                        viewHolder.getDefaultTagView().setText("默认 | 正常");
                        viewHolder.getDefaultView().setVisibility(View.GONE);
                    } else {
                        viewHolder.getDefaultTagView().setText("正常");
                        viewHolder.getDefaultView().setVisibility(View.VISIBLE);
                    }
                } else {
                    // A stopped row turns its text gray, shows only the recover action, and hides
                    // set-default and stop.
                    viewHolder.getDefaultTagView().setText("停用");
                    viewHolder.getDefaultTagView().setTextColor(ThemeColors.COLOR_GRAY);
                    viewHolder.getNameView().setTextColor(ThemeColors.COLOR_GRAY);
                    viewHolder.getAcctView().setTextColor(ThemeColors.COLOR_GRAY);
                    // Takes the bitmap of the icon set above and swaps in a grayscale copy from
                    // BitmapUtils. The cast requires that icon resource to load as a
                    // BitmapDrawable.
                    Bitmap bmSrc = ((BitmapDrawable) viewHolder.getLogoView().getDrawable()).getBitmap();
                    viewHolder.getLogoView().setImageBitmap(BitmapUtils.toGrayscale(bmSrc));
                    viewHolder.getDefaultView().setVisibility(View.GONE);
                    viewHolder.getStopView().setVisibility(View.GONE);
                    viewHolder.getRecoverView().setVisibility(View.VISIBLE);
                }
            } else {
                // In selection mode no buttons are shown, and the tag reads 默认 only for the
                // default account.
                viewHolder.getOperateLayout().setVisibility(View.GONE);
                if ("1".equals(((String) data.get("is_default")).toString())) {
                    viewHolder.getDefaultTagView().setText("默认");
                } else {
                    viewHolder.getDefaultTagView().setText("");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row views and the listener given at creation. The click listener classes read
     * that listener field at click time.
     */
    class WithdrawAccountViewHolder extends RecyclerView.ViewHolder {
        private ImageView logoView;
        private TextView defaultTagView;
        private TextView nameView;
        private TextView acctView;
        private TextView timeView;
        private TextView recoverView;
        private TextView defaultView;
        private TextView stopView;
        private LinearLayout operateLayout;
        /**
         * Package-visible so that the click listener classes can read it.
         */
        OnWithdrawAccountClickListener listener;

        public WithdrawAccountViewHolder(View itemView, OnWithdrawAccountClickListener listener) {
            super(itemView);
            this.listener = listener;
            logoView = (ImageView) itemView.findViewById(R.id.img_withdraw_account);
            defaultTagView = (TextView) itemView.findViewById(R.id.tv_account_default_show);
            nameView = (TextView) itemView.findViewById(R.id.tv_account_name_info);
            acctView = (TextView) itemView.findViewById(R.id.tv_account_acct);
            timeView = (TextView) itemView.findViewById(R.id.tv_account_time_apply);
            defaultView = (TextView) itemView.findViewById(R.id.tv_account_default);
            stopView = (TextView) itemView.findViewById(R.id.tv_account_stop);
            recoverView = (TextView) itemView.findViewById(R.id.tv_account_recover);
            operateLayout = (LinearLayout) itemView.findViewById(R.id.layout_operate);
            // The delete view is wired here even though the holder keeps no field for it.
            itemView.setOnClickListener(new WithdrawAccountItemClickListener(this, WithdrawAccountAdapter.this));
            itemView.findViewById(R.id.tv_account_default).setOnClickListener(new WithdrawDefaultClickListener(this, WithdrawAccountAdapter.this));
            itemView.findViewById(R.id.tv_account_stop).setOnClickListener(new WithdrawStopClickListener(this, WithdrawAccountAdapter.this));
            itemView.findViewById(R.id.tv_account_recover).setOnClickListener(new WithdrawRecoverClickListener(this, WithdrawAccountAdapter.this));
            itemView.findViewById(R.id.tv_account_delete).setOnClickListener(new WithdrawDeleteClickListener(this, WithdrawAccountAdapter.this));
        }

        public ImageView getLogoView() {
            return logoView;
        }

        public TextView getDefaultTagView() {
            return defaultTagView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getDefaultView() {
            return defaultView;
        }

        public TextView getAcctView() {
            return acctView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public TextView getRecoverView() {
            return recoverView;
        }

        public TextView getStopView() {
            return stopView;
        }

        public LinearLayout getOperateLayout() {
            return operateLayout;
        }
    }

    public interface OnWithdrawAccountClickListener {
        void onItemClick(View view, int position);

        void onSetDefaultClick(View view, int position);

        void onStopClick(View view, int position);

        void onRecoverClick(View view, int position);

        void onDeleteClick(View view, int position);
    }
}
