/*
 * Shows one auction room: a header with banner, title, product count, sort controls, a countdown
 * and a reminder button, above a pull-to-refresh grid of products. Sort taps set sortField and
 * sortOrder and request the room again through loadProducts; reloadProducts sends the same request
 * to a different listener. Countdown timing comes from serverTime measured against startTime and
 * endTime. onEnd switches to counting toward the end and starts a once-a-second clock task on a
 * Timer, which onDestroy cancels. The reminder button adds or removes JPush local notifications,
 * records the choice with SpUtils, and tapping a product opens AuctionDetailActivity.
 */
package com.zalmetia.zllclient.activity.auction;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.iwgang.countdownview.CountdownView;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.adapter.ProductGridAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ShareHelper;
import com.zalmetia.zllclient.model.ProductItem;
import com.zalmetia.zllclient.model.Share;
import com.zalmetia.zllclient.model.SpecialItem;
import com.zalmetia.zllclient.utils.DateUtil;
import com.zalmetia.zllclient.utils.DisplayUtils;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.SpUtils;
import com.zalmetia.zllclient.utils.ToastUtils;
import com.zalmetia.zllclient.utils.ViewUtils;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class AuctionSpecialActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CountdownView.OnCountdownEndListener {

    /**
     * Daemon Timer created in onEnd that runs AuctionSpecialClockTask every second; onEnd and
     * onDestroy cancel it and null the field before anything else touches it.
     */
    Timer countDownTimer;
    int refreshTick;

    LinearLayout timeLayout;
    TextView titleTextView;
    TextView timePrefixTextView;
    TextView overTipsTextView;
    TextView productCountTextView;
    SimpleDraweeView bannerImage;
    CountdownView countDownView;
    LinearLayout optionLayout;
    Button remindButton;

    private int screenWidth;
    /**
     * One direction flag shared by price and bid-count sorting, so every tap on either one flips
     * it. Starting from default, a price tap gives asc, and a bid-count tap after that gives desc.
     */
    private boolean priceAscending;
    /**
     * When true, the adapter is in list mode and the grid shows one column; when false, the grid
     * shows two columns.
     */
    private boolean gridMode;

    /**
     * Image sent with the share payload; it stays null until assigned.
     */
    String shareImageUrl;
    /**
     * Both are sent to getRoom: empty strings for the default sort, otherwise price_cur or bid_cot
     * paired with asc or desc.
     */
    private String sortField;
    private String sortOrder;

    /**
     * Server-side current time, rebuilt from serverTime, which is compared against startTime and
     * endTime to decide which countdown runs.
     */
    Date currentTime;
    Date startTime;
    Date endTime;
    /**
     * Held in seconds; it is multiplied by 1000 before it becomes a Date.
     */
    long serverTime;

    SpecialItem specialItem;
    ProductGridAdapter adapter;
    List<ProductItem> productItems;

    @Bind(R.id.ptrFrameLayout) PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.gridView) GridViewWithHeaderAndFooter mGridView;

    private LinearLayout defaultSortLayout;
    private LinearLayout priceSortLayout;
    private LinearLayout mixSortLayout;
    private ImageButton gridToggleButton;

    private TextView defaultSortText;
    private TextView priceSortText;
    private TextView mixSortText;
    private ImageView priceSortArrow;
    private ImageView mixSortArrow;

    /**
     * Handler bound to the looper of the thread that constructs the activity; initView posts the
     * first delayed refresh on it.
     */
    Handler handler = new AuctionSpecialHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_special);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the clock task from firing against a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bar_action_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share payload combines the share title resource, the activity title and a room link
        // keyed by the special item's id. The same link fills the title, site and body URLs.
        if (item.getItemId() == R.id.action_share) {
            String shareTitle = getString(R.string.share_auction_title) + getTitle();
            String shareUrl = String.format("%s/Home/Auction/room.html?no=%s", "http://www.shop.example", specialItem.getId());
            Share share = new Share();
            share.setTitle(shareTitle);
            share.setTitleURL(shareUrl);
            share.setText(shareTitle + " " + shareUrl);
            share.setUrl(shareUrl);
            share.setSiteURL(shareUrl);
            share.setSite(getString(R.string.app_name));
            share.setImageURL(shareImageUrl);
            ShareHelper.getInstance(this).share(share);
        }
        // Every item, share included, still goes on to the base class.
        return super.onOptionsItemSelected(item);
    }

    private void initData() {
        // The special_item extra must be present, since initView reads its title and id without a
        // null check.
        specialItem = getIntentExtras().getParcelable("special_item");
        screenWidth = DisplayUtils.getScreenWidth(asContext());
        priceAscending = false;
        gridMode = false;
        sortField = "";
        sortOrder = "";
        refreshTick = 0;
        productItems = new ArrayList<>();
        adapter = new ProductGridAdapter(productItems, asContext(), screenWidth, false);
    }

    private void initView() {
        if (!EmptyUtils.isEmpty(specialItem.getTitle())) {
            setTitle(specialItem.getTitle());
        }

        // Pull-to-refresh gestures are handed to AuctionSpecialPtrHandler.
        ptrFrameLayout.setPtrHandler(new AuctionSpecialPtrHandler(this));
        // Inflating against mGridView with attachToRoot false gives the header the grid's layout
        // params without attaching it; addHeaderView then places it.
        View headerView = LayoutInflater.from(asContext()).inflate(R.layout.activity_auction_special_header, mGridView, false);
        mGridView.addHeaderView(headerView);

        // 初始化控件
        titleTextView = ViewUtils.findView(headerView, R.id.tvSpecialTitle);
        if (!EmptyUtils.isEmpty(specialItem.getTitle())) {
            titleTextView.setText(specialItem.getTitle());
        }
        productCountTextView = ViewUtils.findView(headerView, R.id.tvProductCount);
        bannerImage = ViewUtils.findView(headerView, R.id.ivBanner);
        // Full width (-1 is MATCH_PARENT) with a height of screenWidth / 2.5, so a 1080 px wide
        // screen gives a 432 px tall banner.
        bannerImage.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (screenWidth / 2.5)));
        defaultSortLayout = ViewUtils.findView(headerView, R.id.sortDefaultLayout);
        defaultSortLayout.setOnClickListener(this);
        defaultSortText = ViewUtils.findView(headerView, R.id.tvSortDefault);
        priceSortLayout = ViewUtils.findView(headerView, R.id.sortPriceLayout);
        priceSortLayout.setOnClickListener(this);
        priceSortText = ViewUtils.findView(headerView, R.id.tvSortPrice);
        priceSortArrow = ViewUtils.findView(headerView, R.id.ivSortPrice);
        mixSortLayout = ViewUtils.findView(headerView, R.id.sortMixLayout);
        mixSortLayout.setOnClickListener(this);
        mixSortText = ViewUtils.findView(headerView, R.id.tvSortMix);
        mixSortArrow = ViewUtils.findView(headerView, R.id.ivSortMix);
        gridToggleButton = ViewUtils.findView(headerView, R.id.btnLayout);
        gridToggleButton.setOnClickListener(this);
        countDownView = ViewUtils.findView(headerView, R.id.countDownView);
        countDownView.setOnCountdownEndListener(this);
        overTipsTextView = ViewUtils.findView(headerView, R.id.tvOverTips);
        timePrefixTextView = ViewUtils.findView(headerView, R.id.tvTimePrefix);
        timeLayout = ViewUtils.findView(headerView, R.id.timeLayout);
        remindButton = ViewUtils.findView(headerView, R.id.btnRemind);
        remindButton.setOnClickListener(this);
        optionLayout = ViewUtils.findView(headerView, R.id.optionLayout);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
        // Schedules AuctionSpecialRefresher 500 ms out on handler, while the progress indicator
        // shows in the meantime.
        handler.postDelayed(new AuctionSpecialRefresher(this), 500);
        showProgress();
    }

    /**
     * Requests the room with the current sortField and sortOrder; AuctionSpecialResponseListener
     * receives the reply.
     */
    final void loadProducts() {
        apiClient.getRoom(
                new AuctionSpecialResponseListener(this),
                asContext(),
                specialItem.getId(),
                sortField,
                sortOrder,
                true);
    }

    /**
     * Same request as loadProducts, but the reply goes to AuctionSpecialRoomResponseListener.
     */
    final void reloadProducts() {
        // Restarts the ten-tick reload cycle. loadProducts leaves refreshTick unchanged.
        refreshTick = 0;
        apiClient.getRoom(
                new AuctionSpecialRoomResponseListener(this),
                asContext(),
                specialItem.getId(),
                sortField,
                sortOrder,
                true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 默认排序
            case R.id.sortDefaultLayout:
                // Resetting the flag makes the next price or bid-count tap start at asc.
                priceAscending = false;
                sortField = "";
                sortOrder = "";
                defaultSortText.setTextColor(Color.rgb(0, 0, 0));
                priceSortText.setTextColor(Color.parseColor("#8D8D8D"));
                mixSortText.setTextColor(Color.parseColor("#8D8D8D"));
                priceSortArrow.setImageResource(R.mipmap.ic_sort_arrow);
                mixSortArrow.setImageResource(R.mipmap.ic_sort_arrow);
                loadProducts();
                break;
            // 按价格排序
            case R.id.sortPriceLayout:
                // Flips the shared flag, shows the up arrow for asc or the down arrow for desc,
                // and returns the bid-count arrow to neutral.
                priceAscending = !priceAscending;
                sortField = "price_cur";
                sortOrder = priceAscending ? "asc" : "desc";
                defaultSortText.setTextColor(Color.parseColor("#8D8D8D"));
                priceSortText.setTextColor(Color.rgb(0, 0, 0));
                mixSortText.setTextColor(Color.parseColor("#8D8D8D"));
                priceSortArrow.setImageResource(priceAscending ?
                        R.mipmap.ic_sort_up_arrow :
                        R.mipmap.ic_sort_down_arrow);
                mixSortArrow.setImageResource(R.mipmap.ic_sort_arrow);
                loadProducts();
                break;
            // 按出价次数
            case R.id.sortMixLayout:
                // Reads and flips the same flag as price sorting, so the direction carries over
                // from one to the other. The price arrow returns to neutral.
                priceAscending = !priceAscending;
                sortField = "bid_cot";
                sortOrder = priceAscending ? "asc" : "desc";
                defaultSortText.setTextColor(Color.parseColor("#8D8D8D"));
                priceSortText.setTextColor(Color.parseColor("#8D8D8D"));
                mixSortText.setTextColor(Color.rgb(0, 0, 0));
                priceSortArrow.setImageResource(R.mipmap.ic_sort_arrow);
                mixSortArrow.setImageResource(priceAscending ?
                        R.mipmap.ic_sort_up_arrow :
                        R.mipmap.ic_sort_down_arrow);
                loadProducts();
                break;
            // 切换列表/网格展示
            case R.id.btnLayout:
                // The grid takes the header row, one position per column, off the positions it
                // hands to onItemClick: 1 column when gridMode is true, 2 otherwise.
                gridMode = !gridMode;
                gridToggleButton.setImageResource(gridMode ? R.mipmap.ic_sort_grid : R.mipmap.ic_sort_list);
                // The adapter and the column count have to change together: list mode goes with
                // one column and grid mode with two.
                adapter.setListMode(gridMode);
                adapter.notifyDataSetChanged();
                mGridView.setNumColumns(gridMode ? 1 : 2);

                // 根据服务器时间重新设置倒计时
                currentTime = DateUtil.parse(DateUtil.format(new Date(serverTime * 1000)), DateUtil.DATE_TIME_PATTERN);
                if (currentTime.before(endTime)) {
                    if (currentTime.after(startTime) || currentTime.equals(startTime)) {
                        countDownView.start(endTime.getTime() - currentTime.getTime());
                    }
                    else {
                        countDownView.start(startTime.getTime() - currentTime.getTime());
                    }
                }
                break;
            case R.id.btnRemind:
                // The button's own text holds the on/off state: when it reads remind_setting, no
                // reminder is set yet.
                if (((String) remindButton.getText()).equals(getString(R.string.remind_setting))) {
                    remindButton.setText(R.string.cancel_remind);
                    remindButton.setBackgroundResource(R.drawable.btn_remind_focused);
                    remindButton.setTextColor(Color.parseColor("#8D8D8D"));

                    // 如果当前时间还没到开拍时间,那需要在开拍时间半小时前发通知
                    if (currentTime.before(startTime)) {
                        JPushLocalNotification startNotification = new JPushLocalNotification();
                        startNotification.setBuilderId(0);
                        startNotification.setContent("【" + getTitle() + "】再过30分钟就要开拍了，赶紧去瞅瞅吧！");
                        startNotification.setTitle(getString(R.string.auction_special_remind));
                        // The notification id is the numeric special id plus 100000 for the start
                        // reminder and plus 200000 for the end reminder, so id 42 gives 100042 and
                        // 200042. The id must parse as a long, or Long.parseLong throws
                        // NumberFormatException.
                        startNotification.setNotificationId(Long.parseLong(specialItem.getId()) + 100000);
                        // Fires 1,800,000 ms (30 × 60 × 1000, half an hour) before startTime.
                        startNotification.setBroadcastTime(new Date(startTime.getTime() - 1800000));
                        Map<String, Object> startExtras = new HashMap<>();
                        startExtras.put("notify_type", "auction_remind");
                        startExtras.put("id", specialItem.getId());
                        startExtras.put("title", (String) getTitle());
                        // fastjson serializes notify_type, id and title into a JSON string for the
                        // notification extras.
                        startNotification.setExtras(JSON.toJSONString(startExtras));
                        JPushInterface.addLocalNotification(asContext(), startNotification);
                    }

                    // 在停拍时间半小时前发通知
                    JPushLocalNotification endNotification = new JPushLocalNotification();
                    endNotification.setBuilderId(0);
                    endNotification.setContent("【" + getTitle() + "】再过30分钟就要截拍了，赶紧去瞅瞅吧！");
                    endNotification.setTitle(getString(R.string.auction_special_remind));
                    endNotification.setNotificationId(Long.parseLong(specialItem.getId()) + 200000);
                    endNotification.setBroadcastTime(new Date(endTime.getTime() - 1800000));
                    Map<String, Object> endExtras = new HashMap<>();
                    endExtras.put("notify_type", "auction_remind");
                    endExtras.put("id", specialItem.getId());
                    endExtras.put("title", (String) getTitle());
                    endNotification.setExtras(JSON.toJSONString(endExtras));
                    JPushInterface.addLocalNotification(asContext(), endNotification);

                    // 成功设置通知
                    SpUtils.put(this, "remind_room_" + specialItem.getId(), true);
                    ToastUtils.show(this, R.string.remind_setting_success);
                }
                else {
                    remindButton.setText(R.string.remind_setting);
                    remindButton.setBackgroundResource(R.drawable.btn_remind_normal);
                    remindButton.setTextColor(Color.parseColor("#FC5900"));
                    // Removes both ids even when the start notification was never added; they
                    // match the ids built in the set branch.
                    JPushInterface.removeLocalNotification(asContext(), Long.parseLong(specialItem.getId()) + 100000);
                    JPushInterface.removeLocalNotification(asContext(), Long.parseLong(specialItem.getId()) + 200000);
                    SpUtils.remove(this, "remind_room_" + specialItem.getId());
                    ToastUtils.show(this, R.string.cancel_remind_success);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // GridViewWithHeaderAndFooter (1.0.12) already takes the header row off the position it
        // hands here, so i indexes productItems directly.
        ProductItem item = productItems.get(i);
        // The tapped ProductItem is passed to AuctionDetailActivity under the extra key item.
        Intent intent = new Intent(this, AuctionDetailActivity.class);
        intent.putExtra("item", item);
        startActivityKeepingExtras(intent);
    }

    /**
     * Runs when the countdown reaches zero, whether it was counting to the start or to the end.
     * Any running Timer is cancelled first, so a second clock task is not stacked on the first.
     */
    @Override
    public void onEnd(CountdownView cv) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        currentTime = DateUtil.parse(DateUtil.format(new Date(serverTime * 1000)), DateUtil.DATE_TIME_PATTERN);

        // At or past endTime the room is over: the over tip shows, and the countdown, its prefix
        // and the option layout are hidden.
        if (currentTime.after(endTime) || currentTime.equals(endTime)) {
            overTipsTextView.setVisibility(View.VISIBLE);
            timePrefixTextView.setVisibility(View.GONE);
            cv.setVisibility(View.GONE);
            optionLayout.setVisibility(View.GONE);
        }
        else {
            // Otherwise the room is still open. The prefix changes to the end label, the countdown
            // runs to endTime, and a daemon Timer (the true argument) runs AuctionSpecialClockTask
            // at once and every 1000 ms after that.
            timePrefixTextView.setText("距离拍卖结束");
            countDownView.start(endTime.getTime() - currentTime.getTime());
            countDownTimer = new Timer(true);
            countDownTimer.schedule(new AuctionSpecialClockTask(this), 0, 1000);
        }
    }
}
