/*
 * Loads one page of subscriptions into the shared list, where pages below 2 replace the list and
 * later pages append. A non-null subscribe_list sets hasMore and hides the empty view, while a
 * missing one clears hasMore and shows the empty view except during load-more. The refresh and
 * progress indicators end on both success and failure.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * 订阅列表加载监听器
 */
class SubscriptionListResponseListener extends ResponseListener
{

    final SubscriptionListActivity activity;

    SubscriptionListResponseListener(SubscriptionListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> map)
    {
        super.onSuccess(map);

        activity.refreshLayout.refreshComplete();

        // Page 0 or 1 is a fresh load, so earlier rows are dropped; page 2 onwards keeps them.
        if (activity.page < 2)
        {
            activity.subscriptionList.clear();
        }

        if (!EmptyUtils.isEmpty(map) && !EmptyUtils.isNull(map.get("subscribe_list")))
        {
            activity.hasMore = true;

            activity.subscriptionList.addAll((ArrayList<Map>) map.get("subscribe_list"));

            activity.emptyView.setVisibility(View.GONE);
        }
        else
        {
            activity.hasMore = false;

            /**
             * 列表为加载更多时不显示空列表提示
             */
            if(activity.isLoadingMore)
            {
                activity.emptyView.setVisibility(View.GONE);
            }
            else
            {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }

        activity.adapter.notifyDataSetChanged();
        activity.hideProgress();
    }

    @Override
    public void onFailure(String msg)
    {
        activity.refreshLayout.refreshComplete();

        activity.hideProgress();
    }
}
