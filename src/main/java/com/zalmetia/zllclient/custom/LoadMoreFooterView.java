/*
 * Footer for the load-more container that maps each container state to a visibility and a string
 * resource: a spinner with loading text while loading, text alone while waiting for a tap, on
 * error, or when everything is loaded, and hidden otherwise.
 */
package com.zalmetia.zllclient.custom;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmetia.zllclient.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

/**
 * 加载更多的列表底部：加载中显示进度和提示，没有更多时显示提示，还有更多或结果为空时隐藏。
 */
public class LoadMoreFooterView extends LinearLayout implements LoadMoreUIHandler {

    private ProgressBar progressBar;
    private TextView textView;

    public LoadMoreFooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp of padding; at density 2 that is 24px on every side and also between spinner and
        // text.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        textView.setText(R.string.load_more_loading);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        // Shown only when the list has items and nothing remains; empty=true or hasMore=true each
        // hide the footer.
        if (!hasMore && !empty) {
            setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            textView.setText(R.string.load_more_no_more);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        // Every state except loading hides the spinner, and onLoading turns it back on, so it is
        // never left spinning beside other text.
        progressBar.setVisibility(GONE);
        textView.setText(R.string.load_more_click);
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setText(R.string.load_more_error);
    }
}
