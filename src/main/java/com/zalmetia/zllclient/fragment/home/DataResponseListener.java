/*
 * Handles the home index response. Both outcomes end the pull-to-refresh animation. Success posts
 * the raw map as an ActionData event for HomeFragment.onDataEvent to parse, while failure only
 * removes the loading mask.
 */
package com.zalmetia.zllclient.fragment.home;

import com.zalmetia.zllclient.model2.ActionData;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EventBusUtils;

import java.util.Map;

class DataResponseListener extends ResponseListener {
  final HomeFragment fragment;

  DataResponseListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Map<?, ?> result) {
    fragment.mPtrFrameLayout.refreshComplete();
    EventBusUtils.post(new ActionData(fragment.getContext(), result, null));
  }

  @Override
  public void onFailure(String error) {
    fragment.mPtrFrameLayout.refreshComplete();
    if (fragment.loadingMask != null) {
      fragment.rootLayout.removeView(fragment.loadingMask);
    }
  }
}
