/*
 * Fills the auction room page from a full room load and sets up its clock. onSuccess ends the
 * pull-to-refresh and reads the server time and the room's title and time window. While the room
 * is running or pending it starts the countdown with a new daemon Timer running
 * AuctionSpecialOngoingTimerTask or AuctionSpecialPendingTimerTask. Once the room has ended it
 * cancels any timer and shows the over tip. It then sets the banner and product count and, when
 * auctionLst is present, rebuilds productItems. Success and failure both end the refresh and hide
 * the progress.
 */
package com.zalmetia.zllclient.activity.auction;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.utils.DateUtil;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.SpUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ProductItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 拍品专场页面 的 返回对象监听处理 类
 */

class AuctionSpecialResponseListener extends ResponseListener{

    final AuctionSpecialActivity activity;

    AuctionSpecialResponseListener(AuctionSpecialActivity context) {
        this.activity = context;
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public void onSuccess(Map<?, ?> response) {
        // Called first so the pull header closes even when the response is empty.
        activity.ptrFrameLayout.refreshComplete();
        if (!EmptyUtils.isEmpty(response)) {
            String serverSeconds = "" + response.get("apptime");
            activity.serverTime = Long.parseLong(serverSeconds);
            // A response without room makes the room.get calls below throw NullPointerException.
            Map room = (Map) response.get("room");
            activity.specialItem.setTitle("" + room.get("title"));
            activity.titleTextView.setText(activity.specialItem.getTitle());
            activity.startTime = DateUtil.parse("" + room.get("time_b"), DateUtil.DATE_TIME_PATTERN);
            activity.endTime = DateUtil.parse("" + room.get("time_e"), DateUtil.DATE_TIME_PATTERN);
            String currentDate = DateUtil.format(new Date(activity.serverTime * 1000));
            activity.currentTime = DateUtil.parse(
                    currentDate, DateUtil.DATE_TIME_PATTERN);
            // Before endTime the room is running or pending; at or after endTime it has ended.
            if (activity.currentTime.before(activity.endTime)) {
                // An earlier timer is cancelled before the new one is made, so two tasks don't
                // both advance serverTime.
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                    activity.countDownTimer = null;
                }
                activity.countDownTimer = new Timer(true);
                // Reaching startTime exactly counts as running: the countdown then runs to endTime
                // with the ongoing task, and otherwise to startTime with the pending task.
                if (activity.currentTime.after(activity.startTime) || activity.currentTime.equals(activity.startTime)) {
                    Logger.d("专场进行中");
                    activity.timePrefixTextView.setText("距离拍卖结束");
                    activity.countDownView.start(
                            activity.endTime.getTime() - activity.currentTime.getTime());
                    AuctionSpecialOngoingTimerTask task = new AuctionSpecialOngoingTimerTask(this);
                    activity.countDownTimer.schedule(task, 0, 1000);
                } else {
                    Logger.d("专场未开始");
                    activity.timePrefixTextView.setText("距离拍卖开始");
                    activity.countDownView.start(
                            activity.startTime.getTime() - activity.currentTime.getTime());
                    AuctionSpecialPendingTimerTask task = new AuctionSpecialPendingTimerTask(this);
                    activity.countDownTimer.schedule(task, 0, 1000);
                }
                activity.timeLayout.setVisibility(View.VISIBLE);
                activity.overTipsTextView.setVisibility(View.GONE);
                activity.timePrefixTextView.setVisibility(View.VISIBLE);
                activity.countDownView.setVisibility(View.VISIBLE);
                // The remind state is read through SpUtils under the key remind_room_ plus the
                // room id, with false as the default.
                Object obj = SpUtils.get(activity.asContext(),
                        "remind_room_" + activity.specialItem.getId(), false);
                // Reference comparison with Boolean.valueOf(true), the shared Boolean.TRUE, so
                // only that exact object selects the cancel-remind style.
                if (obj == Boolean.valueOf(true)) {
                    activity.remindButton.setText(R.string.cancel_remind);
                    activity.remindButton.setBackgroundResource(R.drawable.btn_remind_focused);
                    activity.remindButton.setTextColor(Color.parseColor("#8D8D8D"));
                } else {
                    activity.remindButton.setText(R.string.remind_setting);
                    activity.remindButton.setBackgroundResource(R.drawable.btn_remind_normal);
                    activity.remindButton.setTextColor(Color.parseColor("#FC5900"));
                }
                // Shown here; the ongoing and pending tasks then switch it on every tick through
                // handler messages 1 and 2.
                activity.optionLayout.setVisibility(View.VISIBLE);
            } else {
                Logger.d("专场已结束");
                // An ended room keeps no timer from an earlier load ticking or reloading.
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                    activity.countDownTimer = null;
                }
                activity.overTipsTextView.setVisibility(View.VISIBLE);
            }
            // Appends @600w to the pic URL for the banner and share image; product images below
            // use @200w.
            activity.shareImageUrl = room.get("pic") + "@600w";
            activity.bannerImage.setImageURI(Uri.parse(activity.shareImageUrl));
            activity.productCountTextView.setText("共" + room.get("auction_cot") + "件拍品");
            // 拍品列表信息
            if (!EmptyUtils.isNull(response.get("auctionLst"))) {
                ArrayList<Map> auctionLst = (ArrayList<Map>) response.get("auctionLst");
                activity.productItems.clear();
                for (int i = 0; i < auctionLst.size(); i++) {
                    HashMap item = (HashMap) auctionLst.get(i);
                    ProductItem productItem = new ProductItem(true, "" + item.get
                            ("id"), "" + item.get("name"), item.get("pic_fst") + "@200w", Float.parseFloat("" + item.get("price_cur")), Integer.parseInt("" + item.get("bid_cot")));
                    activity.productItems.add(productItem);
                }
                activity.adapter.notifyDataSetChanged();
            }
        }
        activity.hideProgress();
    }

    @Override
    public void onFailure(String msg) {
        // Ends the pull and hides the progress; data and timers keep their values.
        activity.ptrFrameLayout.refreshComplete();
        activity.hideProgress();
    }

};
