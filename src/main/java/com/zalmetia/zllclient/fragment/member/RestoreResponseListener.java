/*
 * Handles a restore reply for the fragment held by a RestoreAccountCallback, in the same steps as
 * the delete reply. The progress HUD is dismissed either way, and "sts" of "1" brings a toast, an
 * AccountDeletedOrRestoredEvent and a RestoreRefreshRunnable 100 ms later.
 */
package com.zalmetia.zllclient.fragment.member;

import android.widget.Toast;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model2.AccountDeletedOrRestoredEvent;

import java.util.Map;

class RestoreResponseListener extends ResponseListener {
    final RestoreAccountCallback callback;

    RestoreResponseListener(RestoreAccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Map<?, ?> map) {
        super.onSuccess(map);
        callback.fragment.progressHud.dismiss();
        if ("1".equals(map.get("sts"))) {
            Toast.makeText(callback.fragment.context, "恢复成功", Toast.LENGTH_SHORT).show();
            EventBusUtils.post(new AccountDeletedOrRestoredEvent());
            callback.fragment.ptrLayout.postDelayed(new RestoreRefreshRunnable(this), 100);
        }
        // Checked apart from "sts", so a success that also carries a msg shows two toasts.
        if (!EmptyUtils.isNull(map.get("msg"))) {
            Toast.makeText(callback.fragment.context, map.get("msg").toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String message) {
        // The failure message is not shown.
        callback.fragment.progressHud.dismiss();
    }
}
