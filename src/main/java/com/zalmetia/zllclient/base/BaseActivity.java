/*
 * Common base for activities. It locks portrait mode, registers each instance with AppManager and
 * EventBus, takes the shared ApiClient, and carries a Bundle of extras forward from screen to
 * screen. Subclasses get ButterKnife binding through setContentView, switch the lazily created
 * loading overlay with showProgress, showRetry and hideProgress, and start other screens through
 * the keeping-extras methods so that "prev_activity" and the collected extras go along; the back
 * key reads "prev_activity" to build the result intent. Lifecycle hooks forward to the push and
 * analytics SDKs, close the chat service in onStop when the app leaves the foreground and reopen
 * it on the next onResume.
 */
package com.zalmetia.zllclient.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.custom.LoadingAndRetryManager;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.EventBusUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有Activity对象的基类。
 */
public abstract class BaseActivity extends AppCompatActivity {

  /**
   * Starts as the launching intent's extras, or an empty Bundle, and grows with every
   * keeping-extras start. Launching B with "a"=1 and then C with "b"=2 sends C both "a" and "b".
   */
  private Bundle pendingExtras;
  /**
   * Set to false only in onStop when the app is in the background, and reset by the next onResume,
   * so each close of the chat service is matched by one reopen.
   */
  private boolean chatActive;

  private LoadingAndRetryManager loadingManager;
  public ApiClient apiClient;

  /**
   * Created on first use and bound to this activity; retries go through ActivityRetryListener.
   */
  public LoadingAndRetryManager getLoadingManager() {
    if (loadingManager == null) {
      loadingManager = new LoadingAndRetryManager(this,
          new ActivityRetryListener(this));
    }
    return loadingManager;
  }

  /**
   * Set directly or through showRetry; a null passed to showRetry keeps the current value.
   */
  OnRetryListener onRetryListener;

  public void setOnRetryListener(OnRetryListener onRetryListener) {
    this.onRetryListener = onRetryListener;
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Binding happens after super.setContentView, so the views it looks up already exist.
    ButterKnife.bind(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // 将当前的Activity对象压入栈
    AppManager.getInstance().pushActivity(this);

    /** 设置“返回图标” */
    ActionBar actionBar = getSupportActionBar();
    if(actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

    // 客服消息设置
    chatActive = true;
    // 单例模式持有请求客户端
    apiClient = ApiClient.getInstance();

    // 开始持有Eventbus
    EventBusUtils.register(this);

    // 说明：Extras有可能是null
    if (getIntentExtras() != null)
      pendingExtras = getIntentExtras();
    else
      pendingExtras = new Bundle();

    // The API 21 check matches @TargetApi(LOLLIPOP) on initStatusBar, because setStatusBarColor
    // exists only from API 21.
    if(Build.VERSION.SDK_INT >= 21) initStatusBar(this);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  protected static void initStatusBar(Activity activity){
    Window window = activity.getWindow();
    // The color set below takes effect only with system bar backgrounds enabled and translucent
    // status cleared.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.setStatusBarColor(activity.getResources().getColor(R.color.status_bar));
  }

  /**
   * Connects the btnRetry button inside the given layout to a RetryClickListener for this
   * activity.
   */
  void setRetryListener(View layout) {
    layout.findViewById(R.id.btnRetry).setOnClickListener(new RetryClickListener(this));
  }


  @Override
  protected void onResume() {
    super.onResume();
    // 极光推送
    JPushInterface.onResume(this);
    // 友盟统计
    com.umeng.analytics.MobclickAgent.onResume(this);
    // 回到前台时重新通知美洽
    if (!chatActive) {
      chatActive = true;
      com.meiqia.core.MQManager.getInstance(asContext()).openMeiqiaService();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // 极光推送
    JPushInterface.onPause(this);
    // 友盟统计
    com.umeng.analytics.MobclickAgent.onPause(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Moving between two activities of the app keeps the process in the foreground, so only
    // leaving the app closes the chat service.
    if (!isAppForeground()) {
      // 应用退到后台时通知美洽
      chatActive = false;
      com.meiqia.core.MQManager.getInstance(asContext()).closeMeiqiaService();
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // 结束持有Eventbus
    EventBusUtils.unregister(this);
    // Cancels the requests keyed to this activity.
    apiClient.cancelRequests(this);
    // 0.5秒后执行清理
    new Handler().postDelayed(new ActivityUnbindRunnable(this, this), 500);
  }

  /**
   * 接收任意事件的空订阅方法。
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEmptyEvent(Object event) {

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first BACK event (repeat count 0) is handled. The result intent points at the class
    // named in "prev_activity", or at MainActivity when that name is empty or cannot be loaded. It
    // is only handed back as the result, not started; the method returns false in both paths.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      Intent intent;
      String prevActivity = getIntent().getStringExtra("prev_activity");
      if (!EmptyUtils.isEmpty(prevActivity)) {
        try {
          // 回到上一个Activity
          intent = new Intent(this, Class.forName(prevActivity));
        } catch (ClassNotFoundException e) {
          // 找不到上一个Activity的类时回到主界面
          intent = new Intent(this, MainActivity.class);
        }
      } else {
        // 没有上一个Activity时回到主界面
        intent = new Intent(this, MainActivity.class);
      }
      setResult(RESULT_OK, intent);
      finish();
      overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
      return false;
    }
    return false;
  }



  /**
   * The action bar's home button goes through onBackPressed, so it gets the same exit animation.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    boolean ret;
    switch (menuItem.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        ret = true;
        break;
      default:
        ret = super.onOptionsItemSelected(menuItem);
        break;
    }
    return ret;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
  }

  public final Context asContext() {
    return this;
  }

  protected final Bundle getIntentExtras() {
    return getIntent().getExtras();
  }

  /**
   * 启动Activity，附带当前Activity的类名和累积的Extras。
   * @param intent Intent对象
   */
  public final void startActivityKeepingExtras(Intent intent) {
    // The current class name is put on the intent first, so it also lands in pendingExtras in the
    // merge below.
    intent.putExtra("prev_activity", getIntent().getComponent().getClassName());
    // The new intent's extras are merged into pendingExtras and the whole bundle is then put back.
    // Keys in the new intent override older ones with the same name.
    if (intent.getExtras() != null)
      pendingExtras.putAll(intent.getExtras());
    intent.putExtras(pendingExtras);
    super.startActivity(intent);
    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
  }

  /**
   * 以startActivityForResult方式启动Activity，附带当前Activity的类名和累积的Extras。
   * @param intent Intent对象
   * @param requestCode 启动Activity的识别码
   */
  public final void startActivityForResultKeepingExtras(Intent intent, int requestCode) {
    // Same merge as startActivityKeepingExtras; only the launch call differs.
    intent.putExtra("prev_activity", getIntent().getComponent().getClassName());
    if (intent.getExtras() != null)
      pendingExtras.putAll(intent.getExtras());
    intent.putExtras(pendingExtras);
    super.startActivityForResult(intent, requestCode);
    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
  }

  /**
   * 带有出场动画效果的关闭窗口方法
   */
  public final void finishWithAnimation() {
    super.finish();
    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
  }

  /**
   * 显示一个进度提示
   */
  public final void showProgress() {
    getLoadingManager().showLoading();
  }

  /**
   * 显示重试提示，可同时设置重试回调
   */
  public final void showRetry(OnRetryListener onRetryListener) {
    // A null argument keeps the listener already set.
    if (onRetryListener != null)
      setOnRetryListener(onRetryListener);
    getLoadingManager().showRetry();
  }

  /**
   * 隐藏进度提示
   */
  public final void hideProgress() {
    getLoadingManager().showContent();
  }

  // 重试的回调接口
  public interface OnRetryListener {
    void onRetry();
  }

  /**
   * @return 当前界面的Activity的名称
   */
  public String getActivityName(){
    // "com.zalmetia.zllclient.activity.MainActivity" becomes "MainActivity"; a name with no dot is
    // returned whole, since lastIndexOf gives -1.
    String s = getIntent().getComponent().getClassName();
    return s.substring(s.lastIndexOf(".") +1);
  }

  /**
   * 程序是否在前台运行
   *
   * @return
   */
  public boolean isAppForeground() {
    // Looks for a running process whose name equals the package name and whose importance is
    // IMPORTANCE_FOREGROUND. A null process list counts as background.
    ActivityManager activityManager = (ActivityManager) getApplicationContext()
        .getSystemService(Context.ACTIVITY_SERVICE);
    String packageName = getApplicationContext().getPackageName();
    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
        .getRunningAppProcesses();
    if (appProcesses == null)
      return false;

    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
      // The name of the process that this object is associated with.
      if (appProcess.processName.equals(packageName)
          && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
        return true;
      }
    }
    return false;
  }

}
