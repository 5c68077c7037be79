package com.zalmetia.zllclient.fragment.member;

/**
 * Posted 100 ms after a successful restore; it touches only the fragment's ptrLayout.
 */
class RestoreRefreshRunnable implements Runnable {
    final RestoreResponseListener listener;

    RestoreRefreshRunnable(RestoreResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.fragment.ptrLayout.autoRefresh();
    }
}
