/*
 * Completes a close-refund request begun by a CloseRefundClick: when the reply arrives it
 * dismisses the progress HUD, and if the reply carries a msg it shows that text, removes the order
 * at the click's row index from orderList, redraws the adapter and switches the empty view by the
 * list's new size.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;
import android.widget.Toast;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

/**
 * Handles the reply to closing a refund, using the activity and row index held by the
 * CloseRefundClick that sent it.
 */
class CloseRefundResponseListener extends ResponseListener
{
    /**
     * Supplies both the activity and the row index; they are read only when the reply arrives.
     */
    final CloseRefundClick holder;

    CloseRefundResponseListener(CloseRefundClick holder)
    {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Map<?, ?> map)
    {
        super.onSuccess(map);

        holder.activity.progressHud.dismiss();
        if(!EmptyUtils.isNull(map.get("msg")))
        {
            Toast.makeText(holder.activity.context, map.get("msg").toString(), Toast.LENGTH_SHORT).show();
            // Any non-null msg is treated as success here, since sts is never read.
            holder.activity.orderList.remove(holder.position);
            holder.activity.adapter.notifyDataSetChanged();
            if(holder.activity.orderList.size() == 0)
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
            Toast.makeText(holder.activity.context, "服务数据传输失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String msg)
    {
        holder.activity.progressHud.dismiss();
    }
}
