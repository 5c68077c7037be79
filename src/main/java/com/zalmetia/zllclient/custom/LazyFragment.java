/*
 * Defers building a page's real layout until the page is first shown. initViews either runs
 * onLazyInit at once or installs a FrameLayout placeholder with a centred ProgressBar;
 * setUserVisibleHint then runs the deferred onLazyInit, and setRootView moves the inflated layout
 * into the placeholder. isInit gates onResumeLazy and onDestroyViewLazy, and onDestroyView resets
 * the state so the next view goes through initViews again.
 */
package com.zalmetia.zllclient.custom;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalmetia.zllclient.base.BaseFragment;

/**
 * 延迟加载的Fragment基类。
 * With the argument "intent_boolean_lazyLoad" false, or when restored with its screen, onLazyInit
 * runs when the view is created.
 * Otherwise onCreateView returns a placeholder that shows a progress indicator, and onLazyInit
 * runs the first time the page becomes visible; the layout it inflates is put into the
 * placeholder.
 */
public class LazyFragment extends BaseFragment {

  public static final String INTENT_BOOLEAN_LAZYLOAD = "intent_boolean_lazyLoad";

  private boolean isLazyLoad = true;
  /** onLazyInit has run for the current view */
  private boolean isInit = false;
  private Bundle savedInstanceState;
  /** The root handed out by onCreateView while the real layout is not inflated yet */
  private FrameLayout lazyLayout;
  private View loadingView;

  @Override
  protected void initViews(Bundle savedInstanceState) {
    super.initViews(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // When the argument is absent the default true stays, so lazy loading is on unless
      // explicitly turned off.
      isLazyLoad = bundle.getBoolean(INTENT_BOOLEAN_LAZYLOAD, isLazyLoad);
    }
    // A fragment restored with its screen builds its layout at once, so the pages it restores
    // find their container in it.
    if (!isLazyLoad || getUserVisibleHint() || savedInstanceState != null) {
      // A hint that is already true means setUserVisibleHint ran before this view existed, when
      // lazyLayout was still null and it did nothing, so loading happens here.
      isInit = true;
      onLazyInit(savedInstanceState);
    } else {
      // Kept for the deferred onLazyInit, which later runs from setUserVisibleHint with no bundle
      // of its own.
      this.savedInstanceState = savedInstanceState;
      FrameLayout layout = new FrameLayout(getContext());
      layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
      loadingView = new ProgressBar(getContext());
      layout.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
      setRootView(layout);
      // Assigned after setRootView, so the override below does not try to move the placeholder
      // into itself.
      lazyLayout = layout;
    }
  }

  /**
   * A layout set after the placeholder was returned replaces the placeholder's children, so it
   * is the one shown; getRootView() then gives that layout.
   */
  @Override
  public void setRootView(View rootView) {
    if (lazyLayout != null && rootView != null && rootView != lazyLayout) {
      lazyLayout.removeAllViews();
      loadingView = null;
      lazyLayout.addView(rootView);
    }
    super.setRootView(rootView);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // lazyLayout is non-null only while a placeholder view exists, so hints that arrive before the
    // view is created or after it is destroyed are ignored.
    if (isVisibleToUser && !isInit && lazyLayout != null) {
      isInit = true;
      onLazyInit(savedInstanceState);
    }
  }

  /**
   * 初始化界面，由子类覆写，用inflateLayout(int layoutId)设置布局。
   */
  protected void onLazyInit(Bundle savedInstanceState) {

  }

  @Override
  public void onResume() {
    super.onResume();
    if (isInit) {
      onResumeLazy();
    }
  }

  protected void onResumeLazy() {

  }

  @Override
  public void onDestroyView() {
    // The teardown hook runs only if onLazyInit did, and the reset below lets a recreated view
    // start over.
    if (isInit) {
      onDestroyViewLazy();
    }
    isInit = false;
    lazyLayout = null;
    loadingView = null;
    super.onDestroyView();
  }

  public void onDestroyViewLazy() {

  }

  /**
   * @return 当前页面是否对用户可见
   */
  public boolean isVisibleToUser() {
    return getUserVisibleHint();
  }

  /**
   * 隐藏加载中的提示（若仍在显示）
   */
  public void hideLoading() {
    if (loadingView != null && loadingView.getParent() != null) {
      ((ViewGroup) loadingView.getParent()).removeView(loadingView);
    }
    loadingView = null;
  }
}
