/*
 * Confirms closing a withdrawal request from an alert. When button 0 is chosen, it shows a HUD and
 * sends the member id and the row's id to closeDraw, with CancelWithdrawResponseListener handling
 * the reply.
 */
package com.zalmetia.zllclient.fragment.member;

import com.bigkoo.alertview.OnItemClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消提现申请回调
 */
class WithdrawCancelCallback implements OnItemClickListener {

    final WithdrawDetailFragment fragment;
    final int position;

    WithdrawCancelCallback(WithdrawDetailFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            Map<String, String> data = new HashMap<>();
            data.put("app_mid", fragment.memberId);
            // this.position is the row captured when the alert opened; the parameter position is
            // the pressed button and shadows it.
            data.put("id", ((Map)fragment.withdrawList.get(this.position)).get("id").toString());
            fragment.progressHud.showWithStatus("正在关闭...");
            fragment.apiClient.closeDraw(new CancelWithdrawResponseListener(this), fragment.context, data);
        }
    }
}
