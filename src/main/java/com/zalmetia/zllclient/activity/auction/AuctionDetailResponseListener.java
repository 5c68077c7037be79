/*
 * Fills the auction item detail screen from one server response and starts its per-second clock.
 * onSuccess reads the server time, agent price, up to three bid records, subscribe state and the
 * auction block, writing each into fields and views of the AuctionDetailActivity it was built
 * with. From time_b and the later of time_d and time_e it decides whether the auction has ended,
 * is running or has not started. For the last two it starts the countdown view and a fresh daemon
 * Timer that runs AuctionDetailTimerTask every second, and that task reads the same activity
 * fields through this listener. A failure changes nothing, bidBlocked included.
 */
package com.zalmetia.zllclient.activity.auction;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.utils.DateUtil;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Timer;

/**
 * 拍品详情页面 的 返回对象监听处理 类
 */

class AuctionDetailResponseListener extends ResponseListener{

    /**
     * Shared with AuctionDetailTimerTask, which reaches the activity's clock, times and handler
     * through this field.
     */
    final AuctionDetailActivity activity;

    AuctionDetailResponseListener(AuctionDetailActivity context) {
        this.activity = context;
    }

    /**
     * An empty response skips every view update below but still clears bidBlocked at the end.
     */
    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public void onSuccess(Map<?, ?> response) {
        if (!EmptyUtils.isEmpty(response)) {
            // apptime is server time in seconds, later multiplied by 1000 into a Date; a missing
            // key becomes the string "null", which Long.parseLong rejects with
            // NumberFormatException.
            String appTim = "" + response.get("apptime");
            activity.serverTimeSeconds = Long.parseLong(appTim);
            String agent = "" + response.get("agent");
            // agentPrice takes the "agent" value. Only one above zero shows the agent price line.
            activity.agentPrice = EmptyUtils.isEmpty(agent) ? 0F : Float.parseFloat(agent);
            if (activity.agentPrice > 0) {
                // The cast to long drops the fraction, so an agent price of 1234.9 shows as 1234.
                activity.agentPriceView.setText("您当前设置的代理价为" + (long) activity.agentPrice);
                activity.agentPriceView.setVisibility(View.VISIBLE);
            } else {
                activity.agentPriceView.setVisibility(View.GONE);
            }
            // With no auctionDet list, or an empty one, only the no-records tip is shown; this
            // method never hides the three record rows.
            if (!EmptyUtils.isNull(response.get("auctionDet"))) {
                ArrayList<Map> list = (ArrayList<Map>) response.get("auctionDet");
                if (!EmptyUtils.isEmpty(list)) {
                    // bidRecords is replaced rather than appended to, so repeated loads hold one
                    // copy of the server list.
                    activity.bidRecords.clear();
                    activity.bidRecords.addAll(list);
                    activity.recordTipsLayout.setVisibility(View.GONE);
                    // Only indexes 0 to 2 fill the three fixed rows and the loop breaks at index
                    // 3, so a list of 5 fills rows 1 to 3 and keeps the other two only in
                    // bidRecords.
                    for (int i = 0; i < activity.bidRecords.size(); i++) {
                        if (i > 2) {
                            break;
                        }
                        Map item = (Map) activity.bidRecords.get(i);
                        if (i == 0) {
                            activity.tvMobile1.setText("" + item.get("mobile"));
                            activity.tvPrice1.setText("￥" + item.get("bid"));
                            activity.record1Layout.setVisibility(View.VISIBLE);
                        } else if (i == 1) {
                            activity.tvMobile2.setText("" + item.get("mobile"));
                            activity.tvPrice2.setText("￥" + item.get("bid"));
                            activity.record2Layout.setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            activity.tvMobile3.setText("" + item.get("mobile"));
                            activity.tvPrice3.setText("￥" + item.get("bid"));
                            activity.record3Layout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    activity.recordTipsLayout.setVisibility(View.VISIBLE);
                }
            } else {
                activity.recordTipsLayout.setVisibility(View.VISIBLE);
            }
            // The button shows on every non-empty response, but its text, colour and background
            // change only when isSubscribe is present, and only the string "1" counts as
            // subscribed.
            activity.btnSubscribe.setVisibility(View.VISIBLE);
            if (!EmptyUtils.isNull(response.get("isSubscribe"))) {
                activity.subscribed = ("" + response.get("isSubscribe")).equals("1");
                activity.btnSubscribe.setText(activity.subscribed ? activity.getString(R.string.unsubscribe) : activity.getString(R.string.subscribe));
                activity.btnSubscribe.setTextColor(activity.subscribed ? Color.parseColor("#8D8D8D") : Color.parseColor("#970F63"));
                activity.btnSubscribe.setBackgroundResource(activity.subscribed ? R.drawable.btn_subscribe_focused : R.drawable.btn_subscribe_normal);
            }
            if (!EmptyUtils.isNull(response.get("auction"))) {
                Map map = (Map) response.get("auction");
                // 当前价格
                String current = "" + map.get("price_cur");
                // price_cur must parse as a float; the views show it cut to a whole number, so
                // 99.5 shows as ￥99.
                activity.currentPrice = Float.parseFloat(current);
                activity.tvPrice.setText("￥" + (long) activity.currentPrice);
                activity.bidCurrentPriceView.setText("当前价 " + (long) activity.currentPrice);
                // Shrinks just the first character, the ￥ sign, to 60% of the text size.
                Spannable spannable = new SpannableString(activity.tvPrice.getText());
                spannable.setSpan(new RelativeSizeSpan(0.6F), 0, 1, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.tvPrice.setText(spannable);
                // 出价次数
                String bidCot = "" + map.get("bid_cot");
                activity.bidCount = Integer.parseInt(bidCot);
                activity.tvBidCount.setText("(共" + bidCot + "次出价)");
                activity.tvRecord.setText("出价记录(" + activity.bidCount + ")");
                activity.bidNumberView.setText("出价次数 " + activity.bidCount);
                // The text starts with the two characters "(共", so indexes 2 to 2 + length cover
                // the digits; a count of 12 colours indexes 2 to 4.
                spannable = new SpannableString(activity.tvBidCount.getText());
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#970F63")), 2, bidCot.length() + 2, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.tvBidCount.setText(spannable);
                // 围观次数
                activity.tvHitCount.setText("围观度：" + map.get("hits") + "次");
                // 价格
                if (activity.bidCount > 0) {
                    // With at least one bid the offered price is currentPrice plus priceStep. With
                    // no bids it is currentPrice itself.
                    activity.bidPriceView.setText("" + (long) (activity.currentPrice + activity.priceStep));
                } else {
                    activity.bidPriceView.setText("" + (long) activity.currentPrice);
                }
                // 围观人数
                String hitsCnt = "" + map.get("hits_count");
                activity.tvHitsCount.setText(hitsCnt);

                // Margin checks run only when memberId is non-empty; otherwise the button is
                // always the plain bid with the current price.
                if (!EmptyUtils.isEmpty(activity.memberId)) {
                    String needRecharge = "" + response.get("needRecharge");
                    Logger.d("保证金：" + needRecharge);
                    // needRecharge is rounded up, so 0.2 becomes 1 and shows as ￥1; any value
                    // above zero switches the button to paying the margin and stores the rounded
                    // amount in marginAmount.
                    double value = Math.ceil(Double.parseDouble(needRecharge));
                    if (value > 0) {
                        activity.needMargin = true;
                        activity.marginAmount = value;
                        activity.bidTitleTextView.setText("提交保证金");
                        activity.bidSubTitleTextView.setText("(您需缴纳￥" + (int) value + ")");
                    } else {
                        activity.needMargin = false;
                        activity.bidTitleTextView.setText("出价");
                        activity.bidSubTitleTextView.setText("(当前价￥" + (int) activity.currentPrice + ")");
                    }
                } else {
                    activity.bidTitleTextView.setText("出价");
                    activity.bidSubTitleTextView.setText("(当前价￥" + (int) activity.currentPrice + ")");
                    activity.needMargin = false;
                }
                // time_b starts the bidding window, and the later of time_d and time_e ends it.
                activity.startTime = DateUtil.parse("" + map.get("time_b"), DateUtil.DATE_TIME_PATTERN);
                activity.endTime = activity.pickLaterDate("" + map.get("time_d"), "" + map.get("time_e"));
                // Server seconds become milliseconds (×1000) and pass through DateUtil's format
                // and parse to give currentTime.
                String currentDate = DateUtil.format(new Date(activity.serverTimeSeconds * 1000));
                activity.currentTime = DateUtil.parse(currentDate, DateUtil.DATE_TIME_PATTERN);
                // Reaching endTime exactly counts as ended; the tip replaces the countdown and no
                // new timer is scheduled.
                if (activity.currentTime.equals(activity.endTime) || activity.currentTime.after(activity.endTime)) {
                    // 结束
                    Logger.d("专场已结束");
                    activity.tvTips.setText(R.string.has_over);
                    activity.timeLayout.setVisibility(View.GONE);
                    activity.countDownView.setVisibility(View.GONE);
                    activity.tipsLayout.setVisibility(View.VISIBLE);
                } else {
                    // Reaching startTime exactly counts as running and the countdown runs to
                    // endTime; otherwise it runs to startTime, so 90 s before the start it begins
                    // at 90000 ms.
                    if (activity.currentTime.after(activity.startTime) || activity.currentTime.equals(activity.startTime)) {
                        // 进行中
                        Logger.d("专场进行中");
                        activity.tvTimeSpan.setText("距结束仅剩");
                        activity.countDownView.start(activity.endTime
                                .getTime() - activity.currentTime.getTime());
                    } else {
                        // 未开始
                        Logger.d("专场未开始");
                        activity.tvTimeSpan.setText("距开始仅剩");
                        activity.countDownView.start(activity.startTime
                                .getTime() - activity.currentTime.getTime());
                    }
                    // Cancels a timer left by an earlier response before making a new one, so
                    // reloads don't leave two tasks both advancing serverTimeSeconds.
                    if (activity.countdownTimer != null) {
                        activity.countdownTimer.cancel();
                        activity.countdownTimer = null;
                    }
                    // The task runs on the timer's own thread, first at once and then every 1000
                    // ms, and reaches the UI only through handler messages.
                    activity.countdownTimer = new Timer(true);
                    AuctionDetailTimerTask task = new AuctionDetailTimerTask(this);
                    activity.countdownTimer.schedule(task, 0, 1000);
                    activity.timeLayout.setVisibility(View.VISIBLE);
                    activity.countDownView.setVisibility(View.VISIBLE);
                    activity.tipsLayout.setVisibility(View.GONE);
                }
            }
        }
        // Cleared on every successful response, even an empty one.
        activity.bidBlocked = false;
    }

    /**
     * Does nothing, so views, fields and bidBlocked keep their values.
     */
    @Override
    public void onFailure(String msg) {
    }

};
