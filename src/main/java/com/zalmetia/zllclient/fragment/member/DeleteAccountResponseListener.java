/*
 * Handles the deleteCard reply, reaching the fragment through the DeleteAccountClickListener that
 * made the request. Either outcome dismisses the progress HUD. When "sts" equals "1" it shows a
 * toast, posts an AccountDeletedOrRestoredEvent and schedules DeleteAccountRefreshRunnable 100 ms
 * later on ptrLayout. A non-null "msg" is toasted whatever "sts" holds.
 */
package com.zalmetia.zllclient.fragment.member;

import android.widget.Toast;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model2.AccountDeletedOrRestoredEvent;

import java.util.Map;

class DeleteAccountResponseListener extends ResponseListener {
    final DeleteAccountClickListener dialogListener;

    DeleteAccountResponseListener(DeleteAccountClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onSuccess(Map<?, ?> map) {
        super.onSuccess(map);
        dialogListener.fragment.progressHud.dismiss();
        // Only the String "1" counts as success; an Integer 1 in the map fails this equals.
        if ("1".equals(map.get("sts"))) {
            Toast.makeText(dialogListener.fragment.context, "删除成功", Toast.LENGTH_SHORT).show();
            EventBusUtils.post(new AccountDeletedOrRestoredEvent());
            dialogListener.fragment.ptrLayout.postDelayed(new DeleteAccountRefreshRunnable(this), 100);
        }
        if (!EmptyUtils.isNull(map.get("msg"))) {
            Toast.makeText(dialogListener.fragment.context, map.get("msg").toString(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onFailure(String message) {
        dialogListener.fragment.progressHud.dismiss();
    }
}
