/*
 * Starts the fragment's pull-to-refresh layout refreshing so the screen reloads. The chain
 * listener.callback.fragment must be non-null when this runs, and autoRefresh touches views, so it
 * belongs on the main thread.
 */
package com.zalmetia.zllclient.fragment.member;

/**
 * Posted only after a withdrawal close succeeds. It reaches the fragment through the listener and
 * its callback.
 */
class CancelWithdrawRefreshRunnable implements Runnable {

    final CancelWithdrawResponseListener listener;

    CancelWithdrawRefreshRunnable(CancelWithdrawResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.fragment.ptrFrameLayout.autoRefresh();
    }
}
