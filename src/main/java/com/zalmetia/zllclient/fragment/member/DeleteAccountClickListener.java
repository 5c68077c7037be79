/*
 * Handles a tap in an AlertView for one row of WithdrawAccountFragment: index 0 shows the progress
 * HUD and sends deleteCard with the user id and that row's id, and any other index does nothing.
 */
package com.zalmetia.zllclient.fragment.member;

import com.bigkoo.alertview.OnItemClickListener;

import java.util.HashMap;
import java.util.Map;

class DeleteAccountClickListener implements OnItemClickListener {
    final WithdrawAccountFragment fragment;
    final int position;

    DeleteAccountClickListener(WithdrawAccountFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onItemClick(Object o, int index) {
        if (index == 0) {
            Map<String, String> params = new HashMap<>();
            params.put("app_mid", fragment.userId);
            // position is fixed when the listener is made, but dataList is read only at tap time.
            params.put("id", ((Map) fragment.dataList.get(position)).get("id").toString());
            fragment.progressHud.showWithStatus("正在删除...");
            fragment.apiClient.deleteCard(new DeleteAccountResponseListener(this), fragment.context, params);
        }
    }
}
