/*
 * Reports the result of an add-to-cart request. A true reply shows a success toast and posts a
 * CartUpdateEvent so cart views can refresh. A false reply and a failed request both show the same
 * generic failure toast.
 */
package com.zalmetia.zllclient.activity.sale;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.event.CartUpdateEvent;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.utils.ToastUtils;

class CartResponseListener extends ResponseListener {

    final SaleDetailActivity owner;
    CartResponseListener(SaleDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        // A false reply counts as a failure even though the request itself completed, so no
        // CartUpdateEvent is posted.
        if (aBoolean) {
            ToastUtils.show(owner.asContext(), "\u5DF2\u6210\u529F\u52A0\u5165\u8D2D\u7269\u8F66");
            EventBusUtils.post(new CartUpdateEvent());
        } else {
            ToastUtils.show(owner.asContext(), owner.getString(R.string.option_failed));
        }
    }

    @Override
    public void onFailure(String s) {
        ToastUtils.show(owner.asContext(), owner.getString(R.string.option_failed));
    }
}
