/*
 * Runnable that starts the address list frame's automatic refresh, as though the user had pulled.
 */
package com.zalmetia.zllclient.activity.member;

class AddressListRefreshTask implements Runnable {

    final AddressListActivity activity;

    AddressListRefreshTask(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ptrFrame.autoRefresh();
    }

}
