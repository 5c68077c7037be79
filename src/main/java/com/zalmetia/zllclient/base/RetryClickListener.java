/*
 * Click handler for a retry control: it calls the activity's onRetryListener when one is set, and
 * otherwise shows a toast asking for a retry handler to be bound.
 */
package com.zalmetia.zllclient.base;

import android.view.View;

import com.zalmetia.zllclient.utils.ToastUtils;

class RetryClickListener
    implements android.view.View.OnClickListener
{
    final BaseActivity activity;

    RetryClickListener(BaseActivity baseactivity)
    {
        activity = baseactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.onRetryListener != null)
        {
            activity.onRetryListener.onRetry();
        } else
        {
            ToastUtils.show(activity.asContext(), "请绑定重试事件");
        }
    }
}
