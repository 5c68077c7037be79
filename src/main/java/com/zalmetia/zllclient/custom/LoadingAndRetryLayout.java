/*
 * A FrameLayout that switches among a content view and three status views by making one visible
 * and the rest GONE. The content sits at index 0 beneath the status views. Each show method runs
 * showView directly on the main thread and otherwise posts a matching task, which runs on the
 * view's thread.
 */
package com.zalmetia.zllclient.custom;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the content view plus the loading, retry and empty views and shows exactly one of them.
 * Calls from other threads are posted to the view's thread.
 */
public class LoadingAndRetryLayout extends FrameLayout {

    /**
     * Package-private so the posted tasks can read them; they are read when a task runs, so a view
     * replaced in between is the one that gets shown.
     */
    View loadingView;
    View retryView;
    View emptyView;
    private View contentView;
    private LayoutInflater inflater;

    public LoadingAndRetryLayout(Context context) {
        this(context, null);
    }

    public LoadingAndRetryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingAndRetryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
    }

    private boolean isMainThread() {
        // Compares the caller's Looper with the main one; a thread without a Looper gets null and
        // so counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void showLoading() {
        if (isMainThread()) {
            showView(loadingView);
        } else {
            post(new ShowLoadingTask(this));
        }
    }

    public void showRetry() {
        if (isMainThread()) {
            showView(retryView);
        } else {
            post(new ShowRetryTask(this));
        }
    }

    public void showEmpty() {
        if (isMainThread()) {
            showView(emptyView);
        } else {
            post(new ShowEmptyTask(this));
        }
    }

    public void showContent() {
        if (isMainThread()) {
            showView(contentView);
        } else {
            // ShowContentTask calls showContent again, which now finds the main thread and shows
            // contentView, because that field is private.
            post(new ShowContentTask(this));
        }
    }

    /**
     * Makes the given view visible and hides the other three. A view that was never set leaves
     * everything hidden but the content, which then stays as it was.
     */
    void showView(View view) {
        // A null target returns before any visibility changes, so showing a status view that was
        // never set leaves the current view as it was.
        if (view == null) {
            return;
        }
        View[] views = new View[] {contentView, loadingView, retryView, emptyView};
        for (View v : views) {
            if (v != null) {
                v.setVisibility(v == view ? View.VISIBLE : View.GONE);
            }
        }
    }

    public View setContentView(int layoutId) {
        // Inflating against this parent without attaching gives the view FrameLayout params;
        // setContentView then replaces them with MATCH_PARENT.
        return setContentView(inflater.inflate(layoutId, this, false));
    }

    /**
     * The content fills the layout, which itself takes the slot the content had before.
     */
    public View setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        // Index 0 keeps the content beneath status views added earlier; it is not hidden here, so
        // it shows until a status view is chosen.
        addView(contentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return contentView;
    }

    public View setLoadingView(int layoutId) {
        return setLoadingView(inflater.inflate(layoutId, this, false));
    }

    public View setLoadingView(View view) {
        loadingView = replaceView(loadingView, view);
        return loadingView;
    }

    public View setRetryView(int layoutId) {
        return setRetryView(inflater.inflate(layoutId, this, false));
    }

    public View setRetryView(View view) {
        retryView = replaceView(retryView, view);
        return retryView;
    }

    public View setEmptyView(int layoutId) {
        return setEmptyView(inflater.inflate(layoutId, this, false));
    }

    public View setEmptyView(View view) {
        emptyView = replaceView(emptyView, view);
        return emptyView;
    }

    /**
     * Swaps the old view for the new one; status views start hidden.
     */
    private View replaceView(View oldView, View newView) {
        if (oldView != null) {
            removeView(oldView);
        }
        if (newView != null) {
            // Hidden on insertion, so a newly set status view never covers the content until its
            // show method is called.
            newView.setVisibility(View.GONE);
            addView(newView);
        }
        return newView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getRetryView() {
        return retryView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getContentView() {
        return contentView;
    }
}
