/*
 * Applies a lighter room refresh to the auction room page. It updates serverTime, endTime and
 * currentTime, then either switches the page to its ended state or restarts the countdown to
 * endTime. It also rebuilds productItems when auctionLst is present. Unlike the full load it
 * leaves the title, banner, startTime, timers and progress alone, and it ignores failures.
 */
package com.zalmetia.zllclient.activity.auction;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.zalmetia.zllclient.utils.DateUtil;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ProductItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 拍品专场页面的刷新服务接口监听处理类
 */

class AuctionSpecialRoomResponseListener extends ResponseListener{

    final AuctionSpecialActivity activity;

    AuctionSpecialRoomResponseListener(AuctionSpecialActivity context) {
        this.activity = context;
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public void onSuccess(Map<?, ?> response) {
        if (!EmptyUtils.isEmpty(response)) {
            String appTim = "" + response.get("apptime");
            // The new serverTime replaces the value a running timer task has been counting, so
            // later ticks continue from the server's time.
            activity.serverTime = Long.parseLong(appTim);
            Map room = (Map) response.get("room");
            activity.endTime = DateUtil.parse("" + room.get("time_e"), DateUtil.DATE_TIME_PATTERN);
            String currentDate = DateUtil.format(new Date(activity.serverTime * 1000));
            activity.currentTime = DateUtil.parse(
                    currentDate, DateUtil.DATE_TIME_PATTERN);
            // Not before endTime means ended, including exactly at it, for example a current time
            // of 12:00:00 with an end of 12:00:00.
            if (!activity.currentTime.before(activity.endTime)) {
                // 结束
                Logger.d("专场已结束");
                activity.overTipsTextView.setVisibility(View.VISIBLE);
                activity.timePrefixTextView.setVisibility(View.GONE);
                activity.countDownView.setVisibility(View.GONE);
                activity.optionLayout.setVisibility(View.GONE);
            } else {
                // 未结束
                activity.countDownView.start(
                        activity.endTime.getTime() - activity.currentTime.getTime());
            }
            // 拍品列表信息
            if (!EmptyUtils.isNull(response.get("auctionLst"))) {
                ArrayList<Map> auctionLst = (ArrayList<Map>) response.get("auctionLst");
                // Cleared only when auctionLst is present, so a missing list keeps the previous
                // products.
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
    }

    /**
     * Every field and view keeps its value on failure.
     */
    @Override
    public void onFailure(String msg) {

    }

};
