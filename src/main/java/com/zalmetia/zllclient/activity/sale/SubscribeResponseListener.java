/*
 * Redraws the subscribe button after a subscribe or unsubscribe request returns. It never changes
 * isSubscribed, so the caller must set it to the intended state first. A true reply restyles the
 * button's text, colour and background from that flag and picks one of two success toasts. A false
 * reply or a failed request shows the generic failure toast and leaves the button as it was.
 */
package com.zalmetia.zllclient.activity.sale;

import android.graphics.Color;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.ToastUtils;

class SubscribeResponseListener extends ResponseListener {

    final SaleDetailActivity owner;
    SubscribeResponseListener(SaleDetailActivity owner) {
        this.owner = owner;
    }


    @Override
    public void onSuccess(Boolean aBoolean) {
        if (aBoolean) {
            owner.btnSubscribe.setText(owner.isSubscribed ? owner.getString(R.string.unsubscribe) : owner.getString(R.string.subscribe));
            owner.btnSubscribe.setTextColor(owner.isSubscribed ? Color.parseColor("#8D8D8D") : Color.parseColor("#970F63"));
            owner.btnSubscribe.setBackgroundResource(owner.isSubscribed ? R.drawable.btn_subscribe_focused : R.drawable.btn_subscribe_normal);
            ToastUtils.show(owner.asContext(), owner.isSubscribed ? "\u8BA2\u9605\u6210\u529F" : "\u53D6\u6D88\u8BA2\u9605\u6210\u529F");
        } else {
            ToastUtils.show(owner.asContext(), owner.getString(R.string.option_failed));
        }
    }

    @Override
    public void onFailure(String s) {
        ToastUtils.show(owner.asContext(), owner.getString(R.string.option_failed));
    }
}
