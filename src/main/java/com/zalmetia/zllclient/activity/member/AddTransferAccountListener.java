/*
 * Handles the reply to adding a bank withdrawal account. On success it shows a toast, posts the
 * account and wallet change events and closes the screen. On a field error it toasts the joined
 * messages. The progress indicator is dismissed in every path, including a failed request.
 */
package com.zalmetia.zllclient.activity.member;

import android.widget.Toast;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.event.WithdrawAccountChangedEvent;
import com.zalmetia.zllclient.event.WalletChangedEvent;

import java.util.Iterator;
import java.util.Map;

/**
 * 添加提现账号响应监听器
 */
class AddTransferAccountListener extends ResponseListener
{

    final AddWithdrawAccountActivity activity;

    AddTransferAccountListener(AddWithdrawAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> map)
    {
        // The parent handler runs first, before any of this screen's own handling.
        super.onSuccess(map);

        // The indicator is dismissed before sts is checked, so it closes even when the reply shows
        // nothing.
        activity.progressHud.dismiss();

        // sts must equal the string "1". On success both change events are posted before the
        // screen closes.
        if("1".equals(map.get("sts")))
        {
            Toast.makeText(activity.context, "添加成功", Toast.LENGTH_SHORT).show();
            EventBusUtils.post(new WithdrawAccountChangedEvent());
            EventBusUtils.post(new WalletChangedEvent());
            activity.finishWithAnimation();
        }
        else if(!EmptyUtils.isNull(map.get("err")))
        {
            // Field errors are joined with no separator, in the map's key order; for example "A"
            // and "B" become "AB". Every key and value must be a String. A reply with neither
            // success nor err shows nothing.
            Map errors = (Map) map.get("err");

            // Only the values are used; the key serves just to look each one up.
            Iterator it = errors.keySet().iterator();
            String errorMsgs = "";
            String key = "";

            while(it.hasNext())
            {
                key = (String) it.next();

                errorMsgs += ((String) errors.get(key)).toString();
            }

            Toast.makeText(activity.context, errorMsgs, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String msg)
    {
        // A failed request only closes the indicator and shows no message.
        activity.progressHud.dismiss();
    }
}
