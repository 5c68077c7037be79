/*
 * Finishes a confirm-receipt request: it dismisses the progress HUD, then, if the reply has a msg,
 * toasts it, drops the order at the click listener's row from orderList, redraws the adapter and
 * shows the empty view only once the list is empty; without msg it shows a fixed failure toast.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;
import android.widget.Toast;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

/**
 * Handles the confirm-receipt reply for the order row held by the ConfirmReceiptClickListener.
 */
class ConfirmReceiptResponseListener extends ResponseListener
{
    final ConfirmReceiptClickListener holder;

    ConfirmReceiptResponseListener(ConfirmReceiptClickListener holder)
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
            // Removal uses the index captured at click time, so orderList must not have shifted
            // while the request was in flight.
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
            Toast.makeText(holder.activity.context, "确认收货失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String msg)
    {
        holder.activity.progressHud.dismiss();
    }
}
