/*
 * Runnable that calls showView with the layout's retryView read when it runs, so nothing changes
 * if no retry view is set.
 */
package com.zalmetia.zllclient.custom;

/**
 * Wraps the switch to retryView as a Runnable so it can be posted or delayed.
 */
class ShowRetryTask implements Runnable {
    private final LoadingAndRetryLayout layout;
    ShowRetryTask(LoadingAndRetryLayout layout) {
        this.layout = layout;
    }
    @Override
    public void run() {
        layout.showView(layout.retryView);
    }
}
