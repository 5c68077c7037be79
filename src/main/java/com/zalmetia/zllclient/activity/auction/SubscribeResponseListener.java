/*
 * Restyles the subscribe button after a subscribe or unsubscribe request. The text, color,
 * background and toast are chosen from the activity's subscribed flag, not from the response. A
 * false reply or a failure only shows option_failed.
 */
package com.zalmetia.zllclient.activity.auction;

import android.graphics.Color;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.utils.ToastUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

class SubscribeResponseListener extends ResponseListener {
    final AuctionDetailActivity activity;

    SubscribeResponseListener(AuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean response) {
        // Every branch reads subscribed as the state after the request. True gives the unsubscribe
        // label, grey text and the focused background; false gives the subscribe label, the other
        // color and the normal background.
        if (response) {
            activity.btnSubscribe.setText(activity.subscribed ?
                    activity.getString(R.string.unsubscribe) : activity.getString(R.string.subscribe));
            activity.btnSubscribe.setTextColor(activity.subscribed ?
                    Color.parseColor("#8D8D8D") : Color.parseColor("#970F63"));
            activity.btnSubscribe.setBackgroundResource(activity.subscribed ?
                    R.drawable.btn_subscribe_focused : R.drawable.btn_subscribe_normal);
            ToastUtils.show(activity.asContext(), activity.subscribed ? "订阅成功" : "取消订阅成功");
        } else {
            ToastUtils.show(activity.asContext(), activity.getString(R.string.option_failed));
        }
    }

    @Override
    public void onFailure(String error) {
        ToastUtils.show(activity.asContext(),activity.getString(R.string.option_failed));
    }
}
