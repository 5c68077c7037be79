/*
 * Handles the reply to the email-binding request from BindEmailActivity. The progress indicator is
 * dismissed whether or not a reply arrives. On status "1" it shows the server's "msg" or a default
 * notice, then opens MainActivity with an "emailBack" extra and finishes. On any other status it
 * shows "msg" if present, and otherwise the "email_new" error from "data". A failed request shows
 * nothing.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Intent;
import android.widget.Toast;

import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.Map;

class BindEmailResponseListener extends ResponseListener {

    final BindEmailActivity activity;

    BindEmailResponseListener(BindEmailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Map<?, ?> resultMap) {
        super.onSuccess(resultMap);
        activity.progressHud.dismiss();
        // sts is compared through toString, so a numeric 1 also counts as success.
        if ("1".equals(resultMap.get("sts").toString())) {
            if (!EmptyUtils.isEmpty(resultMap.get("msg"))) {
                Toast.makeText(activity.context, resultMap.get("msg").toString(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.context, "验证邮件已发出，请尽快查看邮件并进行下一步操作！", Toast.LENGTH_SHORT).show();
            }
            Intent intent = new Intent(activity, MainActivity.class);
            // The extra's value repeats its key; it serves as a flag on the MainActivity Intent.
            intent.putExtra("emailBack", "emailBack");
            activity.startActivity(intent);
            // finish() runs after startActivity, so this screen is replaced by MainActivity rather
            // than left behind it.
            activity.finish();
        } else {
            if (!EmptyUtils.isEmpty(resultMap.get("msg"))) {
                Toast.makeText(activity.context, resultMap.get("msg").toString(), Toast.LENGTH_SHORT).show();
            } else if (!EmptyUtils.isEmpty(resultMap.get("data"))) {
                Map<?, ?> dataMap = (Map<?, ?>) resultMap.get("data");
                if (!EmptyUtils.isEmpty(dataMap.get("email_new"))) {
                    Toast.makeText(activity.context, dataMap.get("email_new").toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFailure(String errMsg) {
        activity.progressHud.dismiss();
    }

}
