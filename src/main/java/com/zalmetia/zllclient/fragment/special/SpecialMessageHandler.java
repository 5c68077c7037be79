/*
 * Runs SpecialFragment's UI updates: message 1 first rebuilds items, then every message removes
 * loadingMask if the fragment is not lazily loaded, refreshes the empty tip and hides loading.
 */
package com.zalmetia.zllclient.fragment.special;

import android.os.Handler;
import android.os.Message;

class SpecialMessageHandler extends Handler {
    final SpecialFragment fragment;

    SpecialMessageHandler(SpecialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.buildItems();
        }
        if (!fragment.lazyLoad) {
            if (fragment.loadingMask != null) {
                fragment.rootLayout.removeView(fragment.loadingMask);
            }
        }
        fragment.updateEmptyTips();
        fragment.hideLoading();
    }
}
