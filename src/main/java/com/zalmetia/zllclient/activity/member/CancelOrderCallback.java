/*
 * Handles the server reply to a close-order request sent by CancelOrderClick, reaching
 * OrderListActivity and the row index through that owner. Any reply carrying a message removes the
 * row and refreshes the list, and every outcome dismisses the progress HUD the click opened.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;
import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.Map;

class CancelOrderCallback extends ResponseListener {

    private final CancelOrderClick owner;

    CancelOrderCallback(CancelOrderClick owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Map<?, ?> data) {
        super.onSuccess(data);
        owner.activity.progressHud.dismiss();
        // A non-empty "msg" is taken as success; without one the row stays and a generic failure
        // toast is shown instead.
        if (!EmptyUtils.isEmpty(data.get("msg"))) {
            Toast.makeText(owner.activity.context, data.get("msg").toString(), Toast.LENGTH_SHORT).show();
            // Removes by the index captured when the dialog was built, not by order id.
            owner.activity.orderList.remove(owner.position);
            owner.activity.adapter.notifyDataSetChanged();
            if (owner.activity.orderList.size() == 0) {
                owner.activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                owner.activity.emptyView.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(owner.activity.context, "服务数据传输失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String message) {
        owner.activity.progressHud.dismiss();
    }
}
