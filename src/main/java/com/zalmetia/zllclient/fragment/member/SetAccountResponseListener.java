/*
 * Handles the reply to setting an account. A status of "1" toasts success, posts
 * AccountChangedEvent so subscribers reload, and schedules an automatic refresh of the account
 * list 100 ms later. Any msg is toasted whatever the status, and a failure does nothing.
 */
package com.zalmetia.zllclient.fragment.member;

import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model2.AccountChangedEvent;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.EventBusUtils;

import java.util.Map;

class SetAccountResponseListener extends ResponseListener {

    final WithdrawAccountFragment fragment;

    SetAccountResponseListener(WithdrawAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<?, ?> dataMap) {
        super.onSuccess(dataMap);
        if ("1".equals(dataMap.get("sts"))) {
            Toast.makeText(fragment.context, "设置成功", Toast.LENGTH_SHORT).show();

            EventBusUtils.post(new AccountChangedEvent());

            // The refresh is posted on the frame instead of run at once, so it starts after the
            // current callback returns.
            fragment.ptrLayout.postDelayed(new SetAccountRefreshRunnable(this), 100L);
        }
        if (!EmptyUtils.isEmpty(dataMap.get("msg"))) {
            Toast.makeText(fragment.context, dataMap.get("msg").toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String errorMsg) {

    }
}
