/*
 * Confirms restoring a withdrawal account from an alert. When button 0 is chosen, it shows a HUD
 * and sends the member id and the row's id to recoverCard, with RestoreResponseListener handling
 * the reply.
 */
package com.zalmetia.zllclient.fragment.member;

import com.bigkoo.alertview.OnItemClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 恢复账号回调
 */
class RestoreAccountCallback implements OnItemClickListener {

    final WithdrawAccountFragment fragment;
    final int position;

    RestoreAccountCallback(WithdrawAccountFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            Map<String, String> data = new HashMap<>();
            data.put("app_mid", fragment.userId);
            // this.position is the list row chosen when the alert was built; the parameter
            // position is the pressed button and shadows it.
            data.put("id", ((Map)fragment.dataList.get(this.position)).get("id").toString());
            fragment.progressHud.showWithStatus("正在恢复...");
            fragment.apiClient.recoverCard(new RestoreResponseListener(this), fragment.context, data);
        }
    }
}
