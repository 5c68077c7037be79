package com.zalmetia.zllclient.custom;

/**
 * Wraps the switch to secondStatusView as a Runnable so it can be posted or delayed.
 */
class ShowSecondStatusTask implements Runnable {
    private final LoadingAndRetryLayout layout;
    ShowSecondStatusTask(LoadingAndRetryLayout layout) {
        this.layout = layout;
    }
    @Override
    public void run() {
        layout.showView(layout.secondStatusView);
    }
}
