/*
 * A loading-and-retry manager asks this object about each of its three states. The generate
 * methods name a layout, either as a resource id or as a ready-made view. The set methods then
 * attach handlers to the view once it exists. A subclass overrides only the pairs it wants to
 * customise, and everything else falls back to the defaults of 0 and null.
 */
package com.zalmetia.zllclient.listener;

import android.view.View;

/**
 * Supplies the loading, retry and empty views of a LoadingAndRetryManager and wires their events.
 * Only setRetryEvent must be overridden. A layout counts as set when its id is nonzero or its
 * generated view is non-null; otherwise the manager's static default ids apply.
 */
public abstract class OnLoadingAndRetryListener {

    public abstract void setRetryEvent(View retryView);

    public void setLoadingEvent(View loadingView) {
    }

    public void setEmptyEvent(View emptyView) {
    }

    public int generateLoadingLayoutId() {
        return 0;
    }

    public int generateRetryLayoutId() {
        return 0;
    }

    public int generateEmptyLayoutId() {
        return 0;
    }

    public View generateLoadingLayout() {
        return null;
    }

    public View generateRetryLayout() {
        return null;
    }

    public View generateEmptyLayout() {
        return null;
    }

    /**
     * The id is checked first. Because || short-circuits, generateLoadingLayout is never called
     * when the id is nonzero, so a subclass that builds its view in that method should not also
     * return an id.
     */
    public boolean isSetLoadingLayout() {
        return generateLoadingLayoutId() != 0 || generateLoadingLayout() != null;
    }

    public boolean isSetRetryLayout() {
        return generateRetryLayoutId() != 0 || generateRetryLayout() != null;
    }

    public boolean isSetEmptyLayout() {
        return generateEmptyLayoutId() != 0 || generateEmptyLayout() != null;
    }
}
