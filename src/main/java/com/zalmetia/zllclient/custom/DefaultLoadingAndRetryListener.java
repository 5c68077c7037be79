/*
 * Fallback listener that LoadingAndRetryManager uses when none is given; its setRetryEvent
 * attaches nothing to the retry view.
 */
package com.zalmetia.zllclient.custom;

import android.view.View;

import com.zalmetia.zllclient.listener.OnLoadingAndRetryListener;

class DefaultLoadingAndRetryListener extends OnLoadingAndRetryListener {

    private final LoadingAndRetryManager manager;

    DefaultLoadingAndRetryListener(LoadingAndRetryManager manager) {
        this.manager = manager;
    }

    @Override
    public void setRetryEvent(View retryView) {

    }

}
