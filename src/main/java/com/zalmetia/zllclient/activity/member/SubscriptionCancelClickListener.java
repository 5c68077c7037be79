/*
 * Reacts to the cancel-subscription dialog: the first item shows the HUD and calls deleteSubscribe
 * with the member id and, when the list is not empty, the id of the item at the stored row; the
 * reply goes to SubscriptionCancelResponseListener, which removes that row.
 */
package com.zalmetia.zllclient.activity.member;

import com.bigkoo.alertview.OnItemClickListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消定制按钮监听器
 */
class SubscriptionCancelClickListener implements OnItemClickListener
{

    final SubscriptionListActivity activity;
    /**
     * Row captured when the dialog was built; the callback's position is the dialog item chosen.
     */
    final int position;

    SubscriptionCancelClickListener(SubscriptionListActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onItemClick(Object o, int position)
    {
        if (position == 0)
        {
            activity.progressHud.showWithStatus("正在取消...");
            Map params = new HashMap<>();
            params.put("app_mid", activity.memberId);

            if(!EmptyUtils.isEmpty(activity.subscriptionList))
            {
                Map item = (Map) activity.subscriptionList.get(this.position);
                params.put("subscribe_id", item.get("id"));
            }

            activity.apiClient.deleteSubscribe(new SubscriptionCancelResponseListener(this), activity.context, params);
        }
    }
}
