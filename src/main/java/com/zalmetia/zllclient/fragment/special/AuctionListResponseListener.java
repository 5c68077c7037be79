/*
 * Reply handler for getAuctionRoomList: both outcomes end the pull-to-refresh. A reply goes out as
 * an ActionData carrying the fragment's Context and type for onDataEvent to match, and a failure
 * sends message 2 to the fragment's handler.
 */
package com.zalmetia.zllclient.fragment.special;

import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model2.ActionData;

import java.util.Map;

class AuctionListResponseListener extends ResponseListener {
    final SpecialFragment fragment;

    AuctionListResponseListener(SpecialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<?, ?> map) {
        fragment.mPtrFrameLayout.refreshComplete();
        EventBusUtils.post(new ActionData(fragment.getContext(), map, fragment.type));
    }

    @Override
    public void onFailure(String message) {
        fragment.mPtrFrameLayout.refreshComplete();
        fragment.handler.sendEmptyMessage(2);
    }
}
