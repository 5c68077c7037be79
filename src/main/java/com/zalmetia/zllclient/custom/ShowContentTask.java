/*
 * Runnable that calls showContent on its layout, which checks the thread again and shows the
 * content view when run.
 */
package com.zalmetia.zllclient.custom;

/**
 * Wraps the switch to the content view as a Runnable so it can be posted.
 */
class ShowContentTask implements Runnable {
    private final LoadingAndRetryLayout layout;
    ShowContentTask(LoadingAndRetryLayout layout) {
        this.layout = layout;
    }
    @Override
    public void run() {
        layout.showContent();
    }
}
