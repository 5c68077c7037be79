package com.zalmetia.zllclient.adapter;

import android.view.View;

/**
 * Forwards a coupon row click to the holder's listener with holder.getAdapterPosition(). With no listener, the
 * click does nothing.
 */
class CouponItemClickListener implements View.OnClickListener {

    final CouponAdapter.CouponViewHolder holder;
    final CouponAdapter adapter;

    CouponItemClickListener(CouponAdapter.CouponViewHolder holder,CouponAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onItemClick(v, holder.getAdapterPosition());
        }
    }
}
