/*
 * Delayed task that reaches the account fragment through the listener's callback and starts the
 * refresh frame's automatic refresh.
 */
package com.zalmetia.zllclient.fragment.member;

class DisableAccountRefreshRunnable implements Runnable {

    final DisableAccountResponseListener listener;

    DisableAccountRefreshRunnable(DisableAccountResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.fragment.ptrLayout.autoRefresh();
    }
}
