/*
 * Handles the reply to disabling an account. The HUD is dismissed on success and on failure. A
 * status of "1" toasts success, posts AccountChangedEvent and schedules a list refresh 100 ms
 * later. Any msg is toasted whatever the status.
 */
package com.zalmetia.zllclient.fragment.member;

import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model2.AccountChangedEvent;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.EventBusUtils;

import java.util.Map;

class DisableAccountResponseListener extends ResponseListener {

    final DisableAccountCallback callback;

    DisableAccountResponseListener(DisableAccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Map<?, ?> dataMap) {
        super.onSuccess(dataMap);
        callback.fragment.progressHud.dismiss();
        if ("1".equals(dataMap.get("sts"))) {
            Toast.makeText(callback.fragment.context, "停用成功", Toast.LENGTH_SHORT).show();
            
            // Posted before the refresh is scheduled, so subscribers such as
            // WithdrawDetailFragment's onAccountChanged reload as well.
            EventBusUtils.post(new AccountChangedEvent());

            // 手动刷新列表
            callback.fragment.ptrLayout.postDelayed(new DisableAccountRefreshRunnable(this), 100L);
        }
        // Not tied to sts, so a success may show both its own toast and the server message.
        if (!EmptyUtils.isEmpty(dataMap.get("msg"))) {
            Toast.makeText(callback.fragment.context, dataMap.get("msg").toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        callback.fragment.progressHud.dismiss();
    }
}
