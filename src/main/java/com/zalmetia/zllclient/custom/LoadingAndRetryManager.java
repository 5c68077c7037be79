/*
 * Wraps a screen's content view in a LoadingAndRetryLayout so one slot can switch among loading,
 * retry, empty and content views. The constructor finds the parent and content from the target,
 * swaps the wrapper into the content's place and hands the content to it. Each state view comes
 * from the listener when it reports one, else from the matching static id when that is not 0. The
 * listener then gets the three views to attach its handlers, and the show methods forward to the
 * wrapper.
 */
package com.zalmetia.zllclient.custom;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zalmetia.zllclient.listener.OnLoadingAndRetryListener;

public class LoadingAndRetryManager {
    /**
     * 全局默认布局id,监听器未设置对应布局时使用,为0时不设置
     */
    public static int loadingLayoutId = 0;
    /**
     * Static and shared by every manager, and read only in the constructor, so set them before
     * creating one.
     */
    public static int retryLayoutId = 0;
    public static int emptyLayoutId = 0;
    public LoadingAndRetryLayout layout;
    /**
     * 当没有设置监听器时 使用默认的空实现监听
     */
    public OnLoadingAndRetryListener defaultListener = new DefaultLoadingAndRetryListener(this);

    /**
     * target must be an Activity, a support Fragment whose view already exists, or a View that has
     * a parent; any other type throws IllegalArgumentException.
     */
    public LoadingAndRetryManager(Object target, OnLoadingAndRetryListener listener) {
        // Field initializers run before this body, so defaultListener already exists when null is
        // passed.
        if (listener == null) {
            listener = defaultListener;
        }
        Context ctx;//创建新布局用的Context
        ViewGroup decorView;//旧parent
        View oldContent;//旧的View
        int oldIndex = 0;//旧的View在旧parent中的position
        if (target instanceof Activity) {
            Activity targetActivity = (Activity) target;
            ctx = targetActivity;
            decorView = (ViewGroup) targetActivity.findViewById(android.R.id.content);
        } else if (target instanceof Fragment) {
            Fragment targetFragment = (Fragment) target;
            FragmentActivity fragmentActivity = targetFragment.getActivity();
            // The Fragment's view must already exist; its parent becomes the container.
            decorView = (ViewGroup) targetFragment.getView().getParent();
            ctx = fragmentActivity;
        } else if (target instanceof View) {
            View targetView = (View) target;
            decorView = (ViewGroup) targetView.getParent();
            ctx = targetView.getContext();
        } else {
            throw new IllegalArgumentException("the argument's type must be Fragment or Activity: init(context)");
        }

        //查找oldContent在parent中的index,这样就能添加新View到相同位置上
        int count = decorView.getChildCount();
        // Only a View target needs its index searched; other targets use the parent's child 0 and
        // oldIndex stays 0.
        if (target instanceof View) {
            View targetView = (View) target;
            oldContent = targetView;
            // E.g. a target that is the parent's third child gives oldIndex 2, so the wrapper
            // takes that slot.
            for (int i = 0; i < count; i++) {
                View childView = decorView.getChildAt(i);
                if (childView == targetView) {
                    oldIndex = i;
                    break;
                }
            }
        } else {
            oldContent = decorView.getChildAt(0);
        }
        // A view can have only one parent, so it is detached before the wrapper adopts it.
        decorView.removeView(oldContent);
        LoadingAndRetryLayout wrapperLayout = new LoadingAndRetryLayout(ctx);
        // Reusing the content's layout params keeps the wrapper sized and placed as the content
        // was.
        decorView.addView(wrapperLayout, oldIndex, oldContent.getLayoutParams());//添加到decorView
        wrapperLayout.setContentView(oldContent);//用旧的View初始化newContentView

        applyLoadingLayout(listener, wrapperLayout);
        applyRetryLayout(listener, wrapperLayout);
        applyEmptyLayout(listener, wrapperLayout);
        // Runs after the three apply steps so the listener sees the views they installed.
        listener.setRetryEvent(wrapperLayout.getRetryView());
        listener.setLoadingEvent(wrapperLayout.getLoadingView());
        listener.setEmptyEvent(wrapperLayout.getEmptyView());
        layout = wrapperLayout;
    }

    /**
     * 初始化空布局
     */
    private void applyEmptyLayout(OnLoadingAndRetryListener listener, LoadingAndRetryLayout wrapperLayout) {
        // A listener id of 0 means it builds the view itself, so generateEmptyLayout supplies a
        // View instead of an id.
        if (listener.isSetEmptyLayout()) {
            int id = listener.generateEmptyLayoutId();
            if (id != 0) {
                wrapperLayout.setEmptyView(id);
            } else {
                wrapperLayout.setEmptyView(listener.generateEmptyLayout());
            }
        } else {
            if (emptyLayoutId != 0) {
                wrapperLayout.setEmptyView(emptyLayoutId);
            }
        }

    }

    /**
     * 初始化加载中布局
     */
    private void applyLoadingLayout(OnLoadingAndRetryListener listener, LoadingAndRetryLayout wrapperLayout) {
        if (listener.isSetLoadingLayout()) {
            int id = listener.generateLoadingLayoutId();
            if (id != 0) {
                wrapperLayout.setLoadingView(id);
            } else {
                wrapperLayout.setLoadingView(listener.generateLoadingLayout());
            }
        } else {
            // Same choice as for the empty view: listener layout first, then the global id if
            // nonzero.
            if (loadingLayoutId != 0) {
                wrapperLayout.setLoadingView(loadingLayoutId);
            }
        }
    }

    /**
     * 初始化重试布局
     */
    private void applyRetryLayout(OnLoadingAndRetryListener listener, LoadingAndRetryLayout wrapperLayout) {
        if (listener.isSetRetryLayout()) {
            int id = listener.generateRetryLayoutId();
            if (id != 0) {
                wrapperLayout.setRetryView(id);
            } else {
                wrapperLayout.setRetryView(listener.generateRetryLayout());
            }
        } else {
            if (retryLayoutId != 0) {
                wrapperLayout.setRetryView(retryLayoutId);
            }
        }
    }

    public void showLoading() {
        layout.showLoading();
    }

    public void showEmpty() {
        layout.showEmpty();
    }

    public void showRetry() {
        layout.showRetry();
    }

    public void showContent() {
        layout.showContent();
    }
}
