package com.zalmetia.zllclient.custom;

/**
 * Wraps the switch to thirdStatusView as a Runnable so it can be posted or delayed.
 */
class ShowThirdStatusTask implements Runnable {
    private final LoadingAndRetryLayout layout;
    ShowThirdStatusTask(LoadingAndRetryLayout layout) {
        this.layout = layout;
    }
    @Override
    public void run() {
        layout.showView(layout.thirdStatusView);
    }
}
