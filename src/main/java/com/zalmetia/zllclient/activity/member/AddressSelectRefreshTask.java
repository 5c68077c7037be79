/*
 * Runnable that starts the selection screen frame's automatic refresh, as though the user had
 * pulled.
 */
package com.zalmetia.zllclient.activity.member;

class AddressSelectRefreshTask implements Runnable {

    final AddressSelectActivity activity;

    AddressSelectRefreshTask(AddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ptrFrame.autoRefresh();
    }

}
