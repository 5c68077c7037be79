/*
 * Deferred teardown for a screen: when run, it first releases the ButterKnife view bindings held
 * for the BaseActivity, then removes the given Activity from AppManager's stack.
 */
package com.zalmetia.zllclient.base;

import android.app.Activity;

import butterknife.ButterKnife;

class ActivityUnbindRunnable
    implements Runnable
{
    final BaseActivity baseActivity;
    final Activity activity;

    ActivityUnbindRunnable(BaseActivity baseactivity, Activity activity1)
    {
        baseActivity = baseactivity;
        activity = activity1;
    }

    @Override
    public void run()
    {
        ButterKnife.unbind(baseActivity);
        AppManager.getInstance().popActivity(activity);
    }
}
