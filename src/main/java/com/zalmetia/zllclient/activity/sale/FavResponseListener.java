/*
 * Redraws the favourite control after a favourite toggle request returns. It never changes isFav
 * itself, so the caller must set isFav to the intended state before sending. A true reply then
 * restyles the label, text colour and icon from that flag and picks one of two success toasts. A
 * false reply or a failed request only toasts and leaves the views as they were.
 */
package com.zalmetia.zllclient.activity.sale;

import android.graphics.Color;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.ToastUtils;

class FavResponseListener extends ResponseListener {

    final SaleDetailActivity owner;
    FavResponseListener(SaleDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        if (aBoolean) {
            owner.tvFav.setText(owner.isFav ? owner.getString(R.string.unfav) : owner.getString(R.string.fav));
            owner.tvFav.setTextColor(owner.isFav ? Color.parseColor("#970F63") : Color.parseColor("#8D8D8D"));
            owner.ivFav.setImageResource(owner.isFav ? R.mipmap.ic_fav : R.mipmap.ic_unfav);
            ToastUtils.show(owner.asContext(), owner.isFav ? "\u6536\u85cf\u6210\u529f" : "\u53D6\u6D88\u6536\u85cf\u6210\u529F");
        } else {
            ToastUtils.show(owner.asContext(), owner.getString(R.string.option_failed));
        }
    }

    @Override
    public void onFailure(String s) {
        ToastUtils.show(owner.asContext(), owner.getString(R.string.option_failed));
    }
}
