/*
 * Runnable that calls showView with the layout's loadingView read when it runs, so a later
 * setLoadingView is honoured.
 */
package com.zalmetia.zllclient.custom;

/**
 * Wraps the switch to loadingView as a Runnable so it can be posted or delayed.
 */
class ShowLoadingTask implements Runnable {
    private final LoadingAndRetryLayout layout;
    ShowLoadingTask(LoadingAndRetryLayout layout) {
        this.layout = layout;
    }
    @Override
    public void run() {
        layout.showView(layout.loadingView);
    }
}
