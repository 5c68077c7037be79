package com.zalmetia.zllclient.custom;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the content view plus the loading, retry and empty views and shows exactly one of them.
 * firstStatusView is the loading view, secondStatusView the retry view and thirdStatusView the
 * empty view. Calls from other threads are posted to the view's thread.
 */
public class LoadingAndRetryLayout extends FrameLayout {

    View firstStatusView;
    View secondStatusView;
    View thirdStatusView;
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
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void showLoading() {
        if (isMainThread()) {
            showView(firstStatusView);
        } else {
            post(new ShowFirstStatusTask(this));
        }
    }

    public void showRetry() {
        if (isMainThread()) {
            showView(secondStatusView);
        } else {
            post(new ShowSecondStatusTask(this));
        }
    }

    public void showEmpty() {
        if (isMainThread()) {
            showView(thirdStatusView);
        } else {
            post(new ShowThirdStatusTask(this));
        }
    }

    public void showContent() {
        if (isMainThread()) {
            showView(contentView);
        } else {
            post(new ShowContentTask(this));
        }
    }

    /**
     * Makes the given view visible and hides the other three. A view that was never set leaves
     * everything hidden but the content, which then stays as it was.
     */
    void showView(View view) {
        if (view == null) {
            return;
        }
        View[] views = new View[] {contentView, firstStatusView, secondStatusView, thirdStatusView};
        for (View v : views) {
            if (v != null) {
                v.setVisibility(v == view ? View.VISIBLE : View.GONE);
            }
        }
    }

    public View setContentView(int layoutId) {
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
        addView(contentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return contentView;
    }

    public View setLoadingView(int layoutId) {
        return setLoadingView(inflater.inflate(layoutId, this, false));
    }

    public View setLoadingView(View view) {
        firstStatusView = replaceView(firstStatusView, view);
        return firstStatusView;
    }

    public View setRetryView(int layoutId) {
        return setRetryView(inflater.inflate(layoutId, this, false));
    }

    public View setRetryView(View view) {
        secondStatusView = replaceView(secondStatusView, view);
        return secondStatusView;
    }

    public View setEmptyView(int layoutId) {
        return setEmptyView(inflater.inflate(layoutId, this, false));
    }

    public View setEmptyView(View view) {
        thirdStatusView = replaceView(thirdStatusView, view);
        return thirdStatusView;
    }

    /**
     * Swaps the old view for the new one; status views start hidden.
     */
    private View replaceView(View oldView, View newView) {
        if (oldView != null) {
            removeView(oldView);
        }
        if (newView != null) {
            newView.setVisibility(View.GONE);
            addView(newView);
        }
        return newView;
    }

    public View getLoadingView() {
        return firstStatusView;
    }

    public View getRetryView() {
        return secondStatusView;
    }

    public View getEmptyView() {
        return thirdStatusView;
    }

    public View getContentView() {
        return contentView;
    }
}
