/*
 * Handles the reply to the certificate upload. Both outcomes dismiss the progress HUD. Success
 * also toasts, runs the base handling and returns to the launching screen, while failure only
 * toasts.
 */
package com.zalmetia.zllclient.activity.cart;

import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

class CertificateSubmitListener extends ResponseListener {
    private final SubmitCertificateActivity activity;

    CertificateSubmitListener(SubmitCertificateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> result) {
        activity.progressHud.dismiss();
        Toast.makeText(activity.context, "操作成功", Toast.LENGTH_SHORT).show();
        // Base handling runs after the HUD is gone and before the activity navigates away.
        super.onSuccess(result);
        activity.returnToSource();
    }

    @Override
    public void onFailure(String error) {
        activity.progressHud.dismiss();
        Toast.makeText(activity.context, "获取数据失败", Toast.LENGTH_SHORT).show();
    }
}
