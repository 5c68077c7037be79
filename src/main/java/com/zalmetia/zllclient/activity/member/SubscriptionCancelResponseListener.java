/*
 * Completes a subscription cancel started by SubscriptionCancelClickListener: it dismisses the
 * HUD, and on sts "1" shows a success toast, removes the row the click listener stored from
 * subscriptionList, refreshes the adapter and shows the empty view only when no rows remain.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;
import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.Map;

class SubscriptionCancelResponseListener extends ResponseListener
{

    final SubscriptionCancelClickListener holder;

    SubscriptionCancelResponseListener(SubscriptionCancelClickListener holder)
    {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Map<?, ?> map)
    {

        super.onSuccess(map);
        holder.activity.progressHud.dismiss();

        if("1".equals(map.get("sts").toString()))
        {
            Toast.makeText(holder.activity.context, "操作成功", Toast.LENGTH_SHORT).show();
            // The stored index is removed locally; the list is not reloaded from the server.
            holder.activity.subscriptionList.remove(this.holder.position);
            holder.activity.adapter.notifyDataSetChanged();

            // Checked after removal, so cancelling the last remaining row switches to the empty
            // view.
            if(holder.activity.subscriptionList.size() == 0)
            {
                holder.activity.emptyView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.activity.emptyView.setVisibility(View.GONE);
            }
        }
        else
        {
            // Any other status shows the server's msg, when it sent one.
            if (!EmptyUtils.isNull(map.get("msg")))
            {
                Toast.makeText(holder.activity.context, map.get("msg").toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(String msg)
    {
        holder.activity.progressHud.dismiss();
    }
}
