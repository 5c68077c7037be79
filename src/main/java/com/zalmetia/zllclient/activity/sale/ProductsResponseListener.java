/*
 * Handles the room response for a sale special. It reads the server clock and the special's start
 * and end times, picks which countdown to show, and starts a one-second timer that keeps
 * serverTime moving, so later checks use server time and not the device clock. It then fills the
 * banner, count and product list in place, so the adapter built on that same list only needs a
 * change notice. Both success and failure end the pull-to-refresh and hide the progress indicator.
 */
package com.zalmetia.zllclient.activity.sale;

import android.net.Uri;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.zalmetia.zllclient.utils.DateUtil;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ProductItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

class ProductsResponseListener extends ResponseListener {
  final SaleSpecialActivity activity;

  ProductsResponseListener(SaleSpecialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Map<?, ?> map) {
    this.activity.ptrFrameLayout.refreshComplete();
    if (!EmptyUtils.isEmpty(map)) {
      this.activity.serverTime = Long.parseLong(String.valueOf(map.get("apptime")));
      Map<?, ?> room = (Map<?, ?>) map.get("room");
      this.activity.special.setTitle(String.valueOf(room.get("title")));
      this.activity.titleView.setText(this.activity.special.getTitle());
      this.activity.startTime = DateUtil.parse(String.valueOf(room.get("time_b")), DateUtil.DATE_TIME_PATTERN);
      this.activity.endTime = DateUtil.parse(String.valueOf(room.get("time_e")), DateUtil.DATE_TIME_PATTERN);
      // apptime is in seconds, so it is multiplied by 1000, a long product that cannot overflow
      // int; for example, 2,000 s becomes 2,000,000 ms.
      this.activity.currentTime = DateUtil.parse(DateUtil.format(new Date(1000 * this.activity.serverTime)),
          DateUtil.DATE_TIME_PATTERN);
      if (this.activity.currentTime.before(this.activity.endTime)) {
        // Start is inclusive, so at exactly time_b the special counts as running. For example,
        // with start 10:00 and end 12:00, now 11:30 counts 1,800,000 ms to the end, and now 09:00
        // counts 3,600,000 ms to the start.
        if ((this.activity.currentTime.after(this.activity.startTime)) || (this.activity.currentTime.equals(this.activity.startTime))) {
          Logger.d("专场进行中");
          this.activity.timePrefixView.setText("距离特卖结束");
          this.activity.countDownView.start(this.activity.endTime.getTime() - this.activity.currentTime.getTime());
        } else {
          Logger.d("专场未开始");
          this.activity.timePrefixView.setText("距离特卖开始");
          this.activity.countDownView.start(this.activity.startTime.getTime() - this.activity.currentTime
              .getTime());
        }
        // The earlier timer is cancelled first; otherwise each reload (a sort tap or
        // pull-to-refresh) would add another task, and serverTime would advance several seconds
        // per second.
        if (this.activity.timer != null) {
          this.activity.timer.cancel();
          this.activity.timer = null;
        }
        this.activity.timer = new Timer(true);
        this.activity.timer.schedule(new CountdownTimerTask(this), 0, 1000);
        this.activity.timeLayout.setVisibility(View.VISIBLE);
        this.activity.overTipsView.setVisibility(View.GONE);
        this.activity.timePrefixView.setVisibility(View.VISIBLE);
        this.activity.countDownView.setVisibility(View.VISIBLE);
      } else {
        Logger.d("专场已结束");
        this.activity.overTipsView.setVisibility(View.VISIBLE);
      }
      this.activity.bannerUrl = String.valueOf(room.get("pic")) + "@600w";
      this.activity.bannerView.setImageURI(Uri.parse(this.activity.bannerUrl));
      this.activity.countView.setText("共" + room.get("bargain_cot") + "件商品");
      if (!EmptyUtils.isEmpty(map.get("bargainLst"))) {
        List<?> list = (ArrayList<?>) map.get("bargainLst");
        // The list is cleared only when the response carries products, so an empty bargainLst
        // keeps the previous items on screen.
        this.activity.products.clear();
        for (int i = 0; i < list.size(); i++) {
          Map<?, ?> item = (HashMap<?, ?>) list.get(i);
          ProductItem product = new ProductItem(false, String.valueOf(item.get("id")),
              String.valueOf(item.get("name")), String.valueOf(item.get("pic_fst")) + "@200w",
              Float.parseFloat(String.valueOf(item.get("price_sale"))),
              Integer.parseInt(String.valueOf(item.get("number"))));
          this.activity.products.add(product);
        }
        this.activity.adapter.notifyDataSetChanged();
      }
    }
    this.activity.hideProgress();
  }

  @Override
  public void onFailure(String errorMessage) {
    this.activity.ptrFrameLayout.refreshComplete();
    this.activity.hideProgress();
  }
}
