/*
 * Keeps a process-wide list of open activities in a lazily created singleton, so the app can close
 * all of them at once. Activities add and remove themselves, and exitApp finishes every one still
 * open and then empties the list.
 */
package com.zalmetia.zllclient.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    /**
     * Declared volatile and checked again inside the lock, so only one instance is ever made and
     * other threads see it fully built.
     */
    private static volatile AppManager instance = null;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static AppManager getInstance() {
        if (null == instance) {
            synchronized (AppManager.class) {
                if (null == instance) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从堆栈移除Activity
     */
    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有Activity，退出应用程序。The process itself is left to the system.
     */
    public void exitApp(Context context) {
        // Loops over a copy, so a finish that leads to popActivity cannot change the stack in the
        // middle of the loop.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
