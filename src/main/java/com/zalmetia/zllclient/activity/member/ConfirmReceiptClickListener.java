/*
 * Reacts to the confirm-receipt dialog: choosing its first item reads or_id from the order at the
 * stored row and sends it through apiClient.confirmReceipt, with a ConfirmReceiptResponseListener
 * that removes that row once the reply comes back.
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.bigkoo.alertview.OnItemClickListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认收货
 */
class ConfirmReceiptClickListener implements OnItemClickListener
{
    final OrderListActivity activity;
    /**
     * Row in orderList fixed when the dialog was built; the callback's own position parameter is
     * the dialog item chosen.
     */
    final int position;

    ConfirmReceiptClickListener(OrderListActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onItemClick(Object o, int position)
    {
        if (position == 0)
        {
            Map<String, String> params = new HashMap<>();
            Map order = (Map)activity.orderList.get(this.position);

            if (!EmptyUtils.isNull(order.get("or_id")))
            {
                params.put("or_id", order.get("or_id").toString());

                activity.progressHud.showWithStatus("正在提交...");
                activity.apiClient.confirmReceipt(new ConfirmReceiptResponseListener(this), activity.context, params);
            }
            else
            {
                Toast.makeText(activity.context, "订单编号有误", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
