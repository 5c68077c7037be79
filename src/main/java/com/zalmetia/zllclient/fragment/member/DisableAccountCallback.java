/*
 * Confirms disabling a withdrawal account from an alert. When button 0 is chosen, it shows a HUD
 * and sends the member id and the row's id to stopCard, with DisableAccountResponseListener
 * handling the reply.
 */
package com.zalmetia.zllclient.fragment.member;

import com.bigkoo.alertview.OnItemClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 停用账号回调
 */
class DisableAccountCallback implements OnItemClickListener {

    final WithdrawAccountFragment fragment;
    final int position;

    DisableAccountCallback(WithdrawAccountFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            Map<String, String> data = new HashMap<>();
            data.put("app_mid", fragment.userId);
            // this.position is the list row captured when the alert was built; the parameter
            // position is the pressed button and shadows it.
            data.put("id", ((Map)fragment.dataList.get(this.position)).get("id").toString());
            fragment.progressHud.showWithStatus("正在停用...");
            fragment.apiClient.stopCard(new DisableAccountResponseListener(this), fragment.context, data);
        }
    }
}
