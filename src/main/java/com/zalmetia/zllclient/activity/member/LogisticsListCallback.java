/*
 * Reloads LogisticsActivity's logistics list from a reply, always replacing it rather than
 * appending. A non-empty "list" hides the empty view and fills the list. Otherwise the empty view
 * is shown and any "err" and "msg" texts are toasted. Both success and failure end the
 * pull-to-refresh and hide the activity's progress.
 */
package com.zalmetia.zllclient.activity.member;

import android.view.View;
import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 请求物流列表的回调通知adapter和界面改变状态
 */
class LogisticsListCallback extends ResponseListener {

    private final LogisticsActivity activity;

    LogisticsListCallback(LogisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<?, ?> data) {
        super.onSuccess(data);
        activity.refreshLayout.refreshComplete();
        // Clearing before the check means an empty reply also empties the visible list.
        activity.logisticsList.clear();
        if (!EmptyUtils.isEmpty(data.get("list"))) {
            activity.emptyView.setVisibility(View.GONE);

            activity.logisticsList.addAll((ArrayList) data.get("list"));
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
            // When the reply has both "err" and "msg", both toasts are shown one after the other.
            if (!EmptyUtils.isEmpty(data.get("err"))) {
                Toast.makeText(activity.context, data.get("err").toString(), Toast.LENGTH_SHORT).show();
            }
            if (!EmptyUtils.isEmpty(data.get("msg"))) {
                Toast.makeText(activity.context, data.get("msg").toString(), Toast.LENGTH_SHORT).show();
            }
        }
        // Notified on every success path, since the list was cleared even when nothing was added.
        activity.logisticsAdapter.notifyDataSetChanged();
        activity.hideProgress();
    }

    @Override
    public void onFailure(String message) {
        activity.progressHud.dismiss();
        activity.refreshLayout.refreshComplete();
        activity.hideProgress();
    }
}
