/*
 * Handles the reply to closing a withdrawal request. The progress HUD is dismissed on both success
 * and failure. A status of "1" shows a success toast and posts CancelWithdrawRefreshRunnable to
 * the refresh frame with a 100 ms delay. Any msg from the server is toasted as well.
 */
package com.zalmetia.zllclient.fragment.member;

import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.Map;

class CancelWithdrawResponseListener extends ResponseListener {

    final WithdrawCancelCallback callback;

    CancelWithdrawResponseListener(WithdrawCancelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Map<?, ?> dataMap) {
        super.onSuccess(dataMap);
        callback.fragment.progressHud.dismiss();
        if ("1".equals(dataMap.get("sts"))) {
            Toast.makeText(callback.fragment.context, "关闭成功", Toast.LENGTH_SHORT).show();

            // 手动刷新列表
            callback.fragment.ptrFrameLayout.postDelayed(new CancelWithdrawRefreshRunnable(this), 100L);
        }
        // Runs whatever sts is, so a success can show two toasts in a row.
        if (!EmptyUtils.isEmpty(dataMap.get("msg"))) {
            Toast.makeText(callback.fragment.context, dataMap.get("msg").toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        callback.fragment.progressHud.dismiss();
    }
}
