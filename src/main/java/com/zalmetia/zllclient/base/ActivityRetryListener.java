/*
 * Adapts the loading-and-retry callback to an activity by handing each retry view straight to that
 * activity's setRetryListener.
 */
package com.zalmetia.zllclient.base;

import android.view.View;

import com.zalmetia.zllclient.listener.OnLoadingAndRetryListener;

class ActivityRetryListener extends OnLoadingAndRetryListener {
    final BaseActivity activity;

    ActivityRetryListener(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void setRetryEvent(View msgTextView) {
        activity.setRetryListener(msgTextView);
    }
}
