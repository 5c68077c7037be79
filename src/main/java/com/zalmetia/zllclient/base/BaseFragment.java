/*
 * Base fragment whose subclasses build their UI in initViews by calling inflateLayout, which also
 * registers with EventBus and binds ButterKnife. onCreateView is final and returns the layout
 * built there. onDestroyView drops the held view references, unregisters, cancels requests for the
 * host context and posts a FragmentUnbindRunnable 500 ms later.
 */
package com.zalmetia.zllclient.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalmetia.zllclient.utils.EventBusUtils;

import java.lang.reflect.Field;

/**
 * 所有Fragment对象的基类。
 */
public class BaseFragment extends Fragment {

  /** 持有的容器 */
  private ViewGroup container;
  /** 持有的布局对象 */
  private View rootView;
  /** 持有的布局填充器 */
  protected LayoutInflater inflater;
  /** 持有的上下文 */
  public Context context;
  /** 持有的请求客户端 */
  public ApiClient apiClient;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getContext();
    apiClient = ApiClient.getInstance();
  }

  /**
   * 子类不再覆写onCreateView函数，
   *      用initViews和inflateLayout(int layoutId)代替。
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.inflater = inflater;
    this.container = container;
    initViews(savedInstanceState);
    // If initViews never called inflateLayout, rootView is null and the base Fragment result is
    // returned.
    return rootView == null? super.onCreateView(inflater, container, savedInstanceState) : rootView;
  }

  /**
   * 初始化界面，由子类覆写。
   *      说明，用inflateLayout(int layoutId)设置布局。
   */
  protected void initViews(Bundle savedInstanceState){

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    container = null;
    inflater = null;
    EventBusUtils.unregister(this);
    // Requests are cancelled by the context captured in onCreate, which is the host's context.
    apiClient.cancelRequests(context);
    // 0.5秒后执行清理
    new Handler().postDelayed(new FragmentUnbindRunnable(this), 500);
  }

  public Context getHostContext(){
    return context;
  }

  /**
   * 初始化一个布局对象。
   */
  public void inflateLayout(final int layoutId){
    // Must run inside initViews, because inflater and container are set only in onCreateView and
    // are cleared in onDestroyView.
    setRootView((ViewGroup) inflater.inflate(layoutId, container, false));
    EventBusUtils.register(this);
    ButterKnife.bind(this, getRootView());
  }

  // 设置当前的ROOT对象指向
  public void setRootView(View rootView) {
    this.rootView = rootView;
  }

  // 获取当前的ROOT对象引用
  public View getRootView() {
    return rootView;
  }

  public View findView(int id){
    // Returns null before inflateLayout runs and after onDestroyView.
    return rootView != null?  rootView.findViewById(id) : null;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // 通过反射清空mChildFragmentManager
    try {
      // Clears the support Fragment's private child manager field by reflection. If the field is
      // missing or cannot be set, a RuntimeException is thrown.
      Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
      field.setAccessible(true);
      field.set(this, null);
    }catch (NoSuchFieldException e) {
      throw new RuntimeException(e);
    }catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
