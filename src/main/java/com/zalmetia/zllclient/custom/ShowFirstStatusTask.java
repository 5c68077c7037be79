package com.zalmetia.zllclient.custom;

/**
 * Wraps the switch to firstStatusView as a Runnable so it can be posted or delayed.
 */
class ShowFirstStatusTask implements Runnable {
    private final LoadingAndRetryLayout layout;
    ShowFirstStatusTask(LoadingAndRetryLayout layout) {
        this.layout = layout;
    }
    @Override
    public void run() {
        layout.showView(layout.firstStatusView);
    }
}
