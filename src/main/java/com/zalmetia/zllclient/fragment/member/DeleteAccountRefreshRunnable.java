/*
 * Runs 100 ms after a successful delete, reaching WithdrawAccountFragment through the reply
 * listener and click listener to call ptrLayout.autoRefresh().
 */
package com.zalmetia.zllclient.fragment.member;

class DeleteAccountRefreshRunnable implements Runnable {
    final DeleteAccountResponseListener responseListener;

    DeleteAccountRefreshRunnable(DeleteAccountResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void run() {
        responseListener.dialogListener.fragment.ptrLayout.autoRefresh();
    }
}
