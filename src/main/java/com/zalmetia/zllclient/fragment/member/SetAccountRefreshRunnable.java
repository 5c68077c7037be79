/*
 * Delayed task that starts the account fragment's automatic pull-to-refresh through the stored
 * response listener.
 */
package com.zalmetia.zllclient.fragment.member;

class SetAccountRefreshRunnable implements Runnable {

    final SetAccountResponseListener listener;

    SetAccountRefreshRunnable(SetAccountResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.ptrLayout.autoRefresh();
    }
}
