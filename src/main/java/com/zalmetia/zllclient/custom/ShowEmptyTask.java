/*
 * Runnable that calls showView with the layout's emptyView as read at run time, so a null empty
 * view changes nothing.
 */
package com.zalmetia.zllclient.custom;

/**
 * Wraps the switch to emptyView as a Runnable so it can be posted or delayed.
 */
class ShowEmptyTask implements Runnable {
    private final LoadingAndRetryLayout layout;
    ShowEmptyTask(LoadingAndRetryLayout layout) {
        this.layout = layout;
    }
    @Override
    public void run() {
        layout.showView(layout.emptyView);
    }
}
