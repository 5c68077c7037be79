/*
 * Handles the reply to binding or changing the mobile number in BindMobileActivity. The progress
 * indicator is dismissed whether or not a reply arrives. On status "1" it reports a change or a
 * first binding, updates the application's current member, opens MainActivity with a "mobileBack"
 * extra and finishes. Otherwise it shows the "mobile_code" error from "err", or else "msg". A
 * failed request shows a fixed error text.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Intent;
import android.widget.Toast;

import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.Map;

class BindMobileUpdateListener extends ResponseListener {

    final BindMobileActivity activity;

    BindMobileUpdateListener(BindMobileActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Map<?, ?> resultMap) {
        super.onSuccess(resultMap);
        activity.progressHud.dismiss();
        if ("1".equals(resultMap.get("sts").toString())) {
            // The message depends on whether activity.member already had a mobile. It is picked
            // before the application's member is updated below.
            if (!EmptyUtils.isEmpty(activity.member.getMobile())) {
                Toast.makeText(activity.context, "手机变更成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.context, "手机绑定成功", Toast.LENGTH_SHORT).show();
            }
            // Stores newMobile as the activity holds it, not a value taken from the reply.
            ZLLApplication.getInstance().getCurrentMember().setMobile(activity.newMobile);
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("mobileBack", "mobileBack");
            activity.startActivity(intent);
            activity.finish();
        } else {
            // This reply reports field errors under "err", not "data", and the cast assumes a map.
            // A "mobile_code" message takes priority over "msg".
            if (!EmptyUtils.isEmpty(resultMap.get("err"))) {
                Map<?, ?> errMap = (Map<?, ?>) resultMap.get("err");
                if (!EmptyUtils.isEmpty(errMap.get("mobile_code"))) {
                    Toast.makeText(activity.context, errMap.get("mobile_code").toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (!EmptyUtils.isEmpty(resultMap.get("msg"))) {
                Toast.makeText(activity.context, resultMap.get("msg").toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(String errMsg) {
        activity.progressHud.dismiss();
        // The fixed text is shown whatever errMsg holds.
        Toast.makeText(activity.context, "服务数据异常", Toast.LENGTH_SHORT).show();
    }

}
