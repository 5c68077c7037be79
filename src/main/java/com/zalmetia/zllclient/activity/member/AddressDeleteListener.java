/*
 * Handles the reply to deleting an address from AddressInfoActivity. On status "1" it confirms the
 * deletion, returns result code 1 with the activity's "position" value, and closes the screen. A
 * failed request only dismisses the loading dialog.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Intent;
import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

class AddressDeleteListener extends ResponseListener {

    final AddressInfoActivity activity;

    AddressDeleteListener(AddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> resultMap) {
        super.onSuccess(resultMap);
        activity.loadingDialog.dismiss();
        // As elsewhere, sts is compared through toString, so a numeric 1 also counts as success.
        if ("1".equals(resultMap.get("sts").toString())) {// 成功
            Toast.makeText(activity.context, "删除成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            // The position is handed back unchanged from the activity's field.
            intent.putExtra("position", activity.position);
            activity.setResult(1, intent);
            activity.finishWithAnimation();
        } else {
            // On any status other than "1", the server msg, when it sent one, is shown as is.
            if (resultMap.get("msg") != null) {
                Toast.makeText(activity.context, resultMap.get("msg").toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(String errMsg) {
        activity.loadingDialog.dismiss();
    }

}
