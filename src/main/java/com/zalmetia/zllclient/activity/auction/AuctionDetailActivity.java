/*
 * Shows one auction item and drives bidding, reminders, subscription, sharing and support chat for
 * it. onCreate reads the item in initData, builds the screen and a slide-up bid panel in
 * initViews, then posts AuctionRefreshRunnable 500 ms later. Detail loads and records loads both
 * go through apiClient with listener classes that receive this activity. Dates, prices and flags
 * such as canBid, needMargin and bidBlocked are kept in fields that the click handlers read. When
 * the countdown view finishes, onEnd either restarts it toward endTime with a one-second Timer or
 * sends MSG_AUCTION_ENDED to the handler.
 */
package com.zalmetia.zllclient.activity.auction;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;
import com.lzy.widget.VerticalSlide;
import com.lzy.widget.vertical.VerticalGridView;
import com.lzy.widget.vertical.VerticalWebView;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.ImagePreviewActivity;
import com.zalmetia.zllclient.activity.member.LoginActivity;
import com.zalmetia.zllclient.activity.member.RechargeActivity;
import com.zalmetia.zllclient.adapter.ProductGridAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ChatLauncher;
import com.zalmetia.zllclient.base.ShareHelper;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.BottomSlideLayout;
import com.zalmetia.zllclient.custom.VerticalObservableScrollView;
import com.zalmetia.zllclient.utils.DateUtil;
import com.zalmetia.zllclient.utils.DisplayUtils;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.SpUtils;
import com.zalmetia.zllclient.utils.ToastUtils;
import com.zalmetia.zllclient.utils.ViewUtils;
import com.zalmetia.zllclient.model.Member;
import com.zalmetia.zllclient.model.ProductItem;
import com.zalmetia.zllclient.model.Share;
import com.orhanobut.logger.Logger;
import com.meiqia.meiqiasdk.util.MQUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Two onItemClick overloads coexist: onItemClick(int) serves the image banner and opens a preview,
 * and onItemClick(AdapterView, ...) serves the product grid and opens another detail page.
 */
public class AuctionDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        EasyPermissions.PermissionCallbacks, CountdownView.OnCountdownEndListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, VerticalObservableScrollView.OnScrollChangedListener
{
    /**
     * Every bound clickable id lands here. Each back pair and each share pair does the same thing,
     * and the default branch ignores any id not listed.
     */
    @OnClick({R.id.kefuLayout, R.id.bidLayout, R.id.remindLayout, R.id.recordLayout, R.id.btnSubscribe,
            R.id.ibBack, R.id.ibShare, R.id.backBtn, R.id.shareBtn})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ibBack:
            case R.id.backBtn:
                finishWithAnimation();
                break;
            case R.id.ibShare:
            case R.id.shareBtn:
                shareAuction();
                break;
            case R.id.bidLayout:
                onBidClick();
                break;
            case R.id.kefuLayout:
                checkKefuPermissionAndChat();
                break;
            case R.id.remindLayout:
                toggleRemind();
                break;
            case R.id.btnSubscribe:
                toggleSubscribe();
                break;
            case R.id.recordLayout:
                openBidRecords();
                break;
            default:
                break;
        }
    }

    /**
     * Message codes for the handler. MSG_DIM_BID_TITLES is sent once from initViews, and
     * MSG_AUCTION_ENDED is sent from onEnd once the server time has reached endTime.
     */
    final static int MSG_DIM_BID_TITLES = 2;
    final static int MSG_AUCTION_ENDED = 3;

    /**
     * These fields are filled by the view binder and set to null by its unbind, so they are usable
     * only between the two.
     */
    @Bind(R.id.slideLayout) BottomSlideLayout slideLayout;
    @Bind(R.id.titleBar) LinearLayout titleBar;
    @Bind(R.id.titleBarTransparent) LinearLayout titleBarTransparent;
    @Bind(R.id.dragLayout) VerticalSlide dragLayout;
    @Bind(R.id.scrollView) VerticalObservableScrollView scrollView;
    @Bind(R.id.bannerLayout) LinearLayout bannerLayout;
    @Bind(R.id.imgBanner) ConvenientBanner mImgBanner;
    @Bind(R.id.auctionDetailView) VerticalWebView auctionDetailView;
    @Bind(R.id.promiseView) VerticalWebView promiseView;
    @Bind(R.id.gridView) VerticalGridView gridView;

    @Bind(R.id.tvTitle) TextView titleTextView;
    @Bind(R.id.ivAvatar) SimpleDraweeView ivAvatar;
    @Bind(R.id.tvProvider) TextView tvProvider;
    @Bind(R.id.tvSpecial) TextView tvSpecial;
    @Bind(R.id.tvSpecialCount) TextView tvSpecialCount;
    @Bind(R.id.tvProductCount) TextView tvProductCount;

    @Bind(R.id.tvHitsCount) TextView tvHitsCount;
    @Bind(R.id.tvPrice) TextView tvPrice;
    /**
     * Bound to the layout id tvNumber, not tvBidCount.
     */
    @Bind(R.id.tvNumber) TextView tvBidCount;

    @Bind(R.id.tvTimeSpan) TextView tvTimeSpan;
    @Bind(R.id.countDownView) CountdownView countDownView;
    @Bind(R.id.tvTips) TextView tvTips;
    @Bind(R.id.tipsLayout) LinearLayout tipsLayout;
    @Bind(R.id.timeLayout) LinearLayout timeLayout;

    @Bind(R.id.ivRemind) ImageView ivRemind;
    @Bind(R.id.tvRemind) TextView tvRemind;
    @Bind(R.id.remindLayout) LinearLayout remindLayout;

    @Bind(R.id.btnSubscribe) Button btnSubscribe;
    @Bind(R.id.tvStartPrice) TextView tvStartPrice;
    @Bind(R.id.tvHitCount) TextView tvHitCount;
    @Bind(R.id.tvIncreateRate) TextView tvIncreateRate;
    @Bind(R.id.tvDelay) TextView tvDelay;
    @Bind(R.id.tvMargain) TextView tvMargain;
    @Bind(R.id.tvKeep) TextView tvKeep;

    @Bind(R.id.tvRecord) TextView tvRecord;
    @Bind(R.id.recordTipsLayout) LinearLayout recordTipsLayout;
    @Bind(R.id.tvMobile1) TextView tvMobile1;
    @Bind(R.id.tvPrice1) TextView tvPrice1;
    @Bind(R.id.record1Layout) LinearLayout record1Layout;
    @Bind(R.id.tvMobile2) TextView tvMobile2;
    @Bind(R.id.tvPrice2) TextView tvPrice2;
    @Bind(R.id.record2Layout) LinearLayout record2Layout;
    @Bind(R.id.tvMobile3) TextView tvMobile3;
    @Bind(R.id.tvPrice3) TextView tvPrice3;
    @Bind(R.id.record3Layout) LinearLayout record3Layout;

    @Bind(R.id.tvBidTitle) TextView bidTitleTextView;
    @Bind(R.id.tvBidSubTitle) TextView bidSubTitleTextView;

    /**
     * Read from the "item" extra. Loading, sharing and reminders all use its id, and toggleRemind
     * parses that id as a long, so it must be numeric.
     */
    ProductItem product;
    private Member member;
    /**
     * Empty when nobody is logged in. checkLoginState refreshes it whenever a login is checked.
     */
    String memberId;
    boolean subscribed;
    int refreshTick;
    String detailUrl;
    String supplierId;
    boolean needMargin;
    double marginAmount;
    /**
     * Held in seconds. onEnd multiplies it by 1000 before building a Date, so currentTime follows
     * the server clock, not the device clock.
     */
    long serverTimeSeconds;

    Date startTime, endTime, currentTime;
    long priceStep, endMillis;
    /**
     * A daemon Timer. onEnd cancels it before making a new one, and onDestroy cancels it, so at
     * most one runs per activity.
     */
    Timer countdownTimer;
    boolean canBid;
    boolean bidBlocked;
    boolean initialized;
    float currentPrice, agentPrice;
    long delayMillis;

    int bidCount;
    ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities;
    View decorView;
    CommonTabLayout tabLayout;

    ArrayList<String> imageUrls;

    private int screenWidth;
    List<ProductItem> productList;

    ProductGridAdapter gridAdapter;

    /**
     * The bid panel's views come from the inflated item_bid layout, not from the binder, and are
     * looked up one by one in initViews.
     */
    private LinearLayout bidPanelLayout;
    SimpleDraweeView bidThumbView;
    TextView bidCurrentPriceView;
    private ImageButton bidCloseButton;
    TextView bidIncreaseRateView;
    TextView bidNumberView;
    TextView bidPriceView;
    private TextView bidMinusView, bidAddView;
    ImageButton agentButton;
    private LinearLayout bidButtonLayout;
    TextView agentTipsView, agentPriceView;
    boolean agentEnabled;

    SVProgressHUD progressHud;

    /**
     * Created when the field is initialized, so it exists before onCreate posts the refresh
     * runnable and initViews sends the first message.
     */
    Handler handler = new AuctionUiHandler(this);

    String shareImageUrl;
    List extraProducts;
    List<Map> bidRecords = new ArrayList<Map>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before initViews touches bound views. initData touches no views,
        // so it can run first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_detail);
        initData();
        initViews();
        // The first refresh is delayed by 500 ms, after initViews has shown the progress HUD.
        handler.postDelayed(new AuctionRefreshRunnable(this), 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back closes the open bid panel before leaving the page
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            // Holding Back repeats the key event; the repeat-count check acts only on the first
            // press. With the panel closed, or slideLayout null, the normal back handling runs.
            if (slideLayout == null || !slideLayout.isSlideOpen())
            {
                return super.onKeyDown(keyCode, event);
            }
            // With the panel open, Back only closes it and returns false without calling super, so
            // the page stays. Keys other than Back also return false without super.
            slideLayout.closeSlide();
        }
        return false;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // progressHud is created in initViews, so this check needs initViews to have run.
        if (progressHud.isShowing())
        {
            progressHud.dismiss();
        }
    }
    private void initData()
    {
        // Every refresh counter and flag starts from a known value for each new page.
        refreshTick = 0;
        needMargin = false;
        agentEnabled = false;

        member = ZLLApplication.getInstance().getCurrentMember();
        // When no member is logged in, memberId is the empty string rather than null, so it can go
        // straight into API calls.
        if (!EmptyUtils.isNull(member))
        {
            memberId = member.getmID();
        }
        else
        {
            memberId = "";
        }

        canBid = false;
        initialized = false;
        currentPrice = 0;
        agentPrice = 0;
        product = getIntent().getParcelableExtra("item");
        tabEntities = new ArrayList<com.flyco.tablayout.listener.CustomTabEntity>();

        screenWidth = DisplayUtils.getScreenWidth(this);

        productList = new ArrayList<ProductItem>();
        extraProducts = new ArrayList();

        // The grid adapter is built on productList and the screen width, and is attached to
        // gridView in initViews.
        gridAdapter = new ProductGridAdapter(productList, asContext(), screenWidth, false);
    }

    private void initViews()
    {
        progressHud = new SVProgressHUD(this);

        scrollView.setScrollViewListener(this);
        dragLayout.setOnShowNextPageListener(new AuctionSlideListener(this));
        // The banner is made square: screen width by screen width.
        bannerLayout.setLayoutParams(new RelativeLayout.LayoutParams(
            DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenWidth(this)));

        decorView = getWindow().getDecorView();

        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);

        countDownView.setOnCountdownEndListener(this);

        // Sent before the bid panel exists. The handler runs it later on the main thread.
        handler.sendEmptyMessage(MSG_DIM_BID_TITLES);

        // item_bid is inflated with no parent and handed to slideLayout. setAutoSlideDown(true) is
        // set on the panel.
        View view = View.inflate(this, R.layout.item_bid, null);
        slideLayout.setSlideLayout(view);
        slideLayout.setAutoSlideDown(true);

        bidPanelLayout = (LinearLayout) ViewUtils.findView(view, R.id.bidLayout);
        bidPanelLayout.setBackgroundColor(Color.WHITE);

        bidThumbView = (SimpleDraweeView) ViewUtils.findView(view, R.id.ivThumb);
        bidCurrentPriceView = (TextView) ViewUtils.findView(view, R.id.tvCurrentPrice);

        bidCloseButton = (ImageButton) ViewUtils.findView(view, R.id.ibClose);
        // Only the close button uses AuctionActionClickListener. Minus, plus, agent and bid each
        // get their own listener class.
        bidCloseButton.setOnClickListener(new AuctionActionClickListener(this));
        bidIncreaseRateView = (TextView) ViewUtils.findView(view, R.id.tvIncreateRate);

        bidNumberView = (TextView) ViewUtils.findView(view, R.id.tvNumber);
        bidPriceView = (TextView) ViewUtils.findView(view, R.id.tvBidPrice);
        bidMinusView = (TextView) ViewUtils.findView(view, R.id.tvBidMinus);
        bidMinusView.setOnClickListener(new BidDecreaseClickListener(this));
        bidAddView = (TextView) ViewUtils.findView(view, R.id.tvBidAdd);
        bidAddView.setOnClickListener(new BidIncreaseClickListener(this));

        agentTipsView = (TextView) ViewUtils.findView(view, R.id.tvAgentTips);
        agentPriceView = (TextView) ViewUtils.findView(view, R.id.tvAgentPrice);

        agentButton = (ImageButton) ViewUtils.findView(view, R.id.btnAgent);
        agentButton.setOnClickListener(new AgentToggleClickListener(this));

        bidButtonLayout = (LinearLayout) ViewUtils.findView(view, R.id.btnBid);
        bidButtonLayout.setOnClickListener(new BidSubmitClickListener(this));

        // The progress indicator shows until code elsewhere dismisses it. onDestroy dismisses it
        // if it is still showing.
        showProgress();
    }

    final void loadDetail()
    {
        // loadDetail and loadRecords make the same getGoodsDetail call with the same arguments.
        // Only the listener differs, and the listener decides what gets updated.
        apiClient.getGoodsDetail(new AuctionDetailLoadListener(this), asContext(),
                product.getId(), memberId, true);
    }

    final void loadRecords()
    {
        apiClient.getGoodsDetail(new AuctionDetailResponseListener(this), asContext(),
                product.getId(), memberId, true);
    }


    @Override
    public void onScrollChanged(VerticalObservableScrollView scrollView, int x, int y, int oldx, int oldy)
    {
        // Only scrolls of the page's own scroll view change the title bars.
        if (scrollView == this.scrollView)
        {
            // The title bars cross-fade over the first quarter of the screen width. With a width
            // of 1080 the fade spans y 0 to 270, and y 135 gives each bar alpha 0.5. Past a
            // quarter of the width only the solid bar shows.
            if (y >= 0 && y <= screenWidth / 4.0)
            {
                titleBar.setVisibility(View.VISIBLE);
                titleBarTransparent.setVisibility(View.VISIBLE);
                float alpha = (float) (y / (screenWidth / 4.0));
                titleBar.setAlpha(alpha);
                titleBarTransparent.setAlpha(1 - alpha);
            }
            else if (y > screenWidth / 4.0)
            {
                titleBar.setAlpha(1);
                titleBar.setVisibility(View.VISIBLE);
                titleBarTransparent.setAlpha(0);
                titleBarTransparent.setVisibility(View.INVISIBLE);
            }
            else if (y < 0)
            {
                titleBar.setAlpha(0);
                titleBar.setVisibility(View.INVISIBLE);
                titleBarTransparent.setAlpha(1);
                titleBarTransparent.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Forwarding the result lets EasyPermissions run the @AfterPermissionGranted(1) method
        // again once every requested permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty, because checkKefuPermissionAndChat is run again through its annotation after a
     * grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {
        MQUtils.show(this, R.string.mq_permission_denied_tip);
    }

    @Override
    public void onItemClick(int position)
    {
        // The banner position becomes the preview's starting image. imageUrls is passed as it is,
        // whether or not it has been filled.
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("currentItem", position);
        intent.putStringArrayListExtra("images", imageUrls);
        startActivity(intent);
    }

    /**
     * The 1 in the annotation must match the request code passed to requestPermissions below, or
     * the method will not run again after a grant.
     */
    @AfterPermissionGranted(1)
    private void checkKefuPermissionAndChat()
    {
        String[] PERMISSIONS_RECEIVE_MESSAGE = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };
        if (EasyPermissions.hasPermissions(this, PERMISSIONS_RECEIVE_MESSAGE))
        {
            startKefuChat();
        }
        else
        {
            EasyPermissions.requestPermissions(this, getString(R.string.mq_runtime_permission_tip), 1, PERMISSIONS_RECEIVE_MESSAGE);
        }
    }


    private void shareAuction()
    {
        // The share text is the title, a space, then the page link. startKefuChat sends the same
        // link to chat.
        String title = getString(R.string.share_auction_title) + product.getTitle();
        // The link contains only the product id, so the same item always shares the same link.
        String url = String.format("%s/Home/Auction/detail.html?no=%s", "http://www.auction-mall.example", product.getId());

        Share share = new Share();
        share.setTitle(title);
        share.setTitleURL(url);
        share.setText(title + " " + url);
        share.setUrl(url);
        share.setSiteURL(url);
        share.setSite(getString(R.string.app_name));
        // shareImageUrl is null until it is set elsewhere, so a share made earlier carries no
        // image.
        share.setImageURL(shareImageUrl);

        ShareHelper.getInstance(this).share(share);
    }

    private void toggleRemind()
    {
        // Whether a reminder is set is read from the label's text, not from a field, so the label
        // must hold exactly one of the two remind strings.
        String text = (String) tvRemind.getText();

        if (text.equals(getString(R.string.remind_setting)))
        {
            tvRemind.setText(R.string.cancel_remind);
            tvRemind.setTextColor(Color.parseColor("#970F63"));
            ivRemind.setImageResource(R.mipmap.ic_remind);

            // Local reminders fire 30 minutes before the auction starts and before it ends
            if (currentTime.before(startTime))
            {
                JPushLocalNotification remindStart = new JPushLocalNotification();
                remindStart.setBuilderId(0);
                remindStart.setContent("【" + product.getTitle() + "】" + "再过30分钟就要开拍了，赶紧去瞄瞄吧！");
                remindStart.setTitle(getString(R.string.auction_special_remind));
                // Notification ids are the product id plus a fixed offset: id 12 gives 300012 for
                // the start reminder and 400012 for the end reminder. The cancel branch removes
                // those same two ids.
                remindStart.setNotificationId(Long.parseLong(product.getId()) + 300000L);
                // 1800000 ms is 30 minutes, so a start at 10:00:00 sends its reminder at 09:30:00.
                remindStart.setBroadcastTime(new Date(startTime.getTime() - 1800000));

                Map<String, String> extras = new HashMap<String, String>();
                extras.put("notify_type", "auction_detail_remind");
                extras.put("id", product.getId());
                extras.put("title", product.getTitle());
                remindStart.setExtras(JSON.toJSONString(extras));
                JPushInterface.addLocalNotification(asContext(), remindStart);
            }

            // The end reminder is added whether or not the auction has started, and only the start
            // reminder depends on currentTime.
            JPushLocalNotification remindEnd = new JPushLocalNotification();
            remindEnd.setBuilderId(0);
            remindEnd.setContent("【" + product.getTitle() + "】" + "再过30分钟就要截拍了，赶紧去瞄瞄吧！");
            remindEnd.setTitle(getString(R.string.auction_special_remind));
            remindEnd.setNotificationId(Long.parseLong(product.getId()) + 400000L);
            remindEnd.setBroadcastTime(new Date(endTime.getTime() - 1800000));

            Map<String, String> extras2 = new HashMap<String, String>();
            extras2.put("notify_type", "auction_detail_remind");
            extras2.put("id", product.getId());
            extras2.put("title", product.getTitle());
            remindEnd.setExtras(JSON.toJSONString(extras2));
            JPushInterface.addLocalNotification(asContext(), remindEnd);

            // A "remind_" key with the product id records the reminder in preferences. The cancel
            // branch removes the same key.
            SpUtils.put(AuctionDetailActivity.this, "remind_" + product.getId(), true);

            ToastUtils.show(this, R.string.remind_setting_success);
        }
        else
        {
            tvRemind.setText(R.string.remind_setting);
            tvRemind.setTextColor(Color.parseColor("#8D8D8D"));
            ivRemind.setImageResource(R.mipmap.ic_unremind);

            JPushInterface.removeLocalNotification(asContext(),
                Long.parseLong(product.getId()) + 300000L);
            JPushInterface.removeLocalNotification(asContext(),
                Long.parseLong(product.getId()) + 400000L);
            SpUtils.remove(AuctionDetailActivity.this, "remind_" + product.getId());
            ToastUtils.show(this, R.string.cancel_remind_success);
        }
    }

    private void toggleSubscribe()
    {
        if (checkLoginState())
        {
            // After the flip, the API receives !subscribed, which is the value subscribed had
            // before this click.
            subscribed = !subscribed;
            apiClient.setSubscribe(new SubscribeResponseListener(this),
                    asContext(), memberId, supplierId, !subscribed);
        }
    }

    private void openBidRecords()
    {
        Intent intent = new Intent(AuctionDetailActivity.this, AuctionRecordActivity.class);
        // The records screen gets the product id as "detailID".
        intent.putExtra("detailID", product.getId());
        startActivityKeepingExtras(intent);
    }

    private void startKefuChat()
    {
        String url = String.format("%s/Home/Auction/detail.html?no=%s", "http://www.auction-mall.example", product.getId());

        Map<String, String> info = new HashMap<String, String>();
        info.put("请求入口", "拍品明细页");
        info.put("拍品名称", product.getTitle());
        info.put("拍品链接", url);

        ChatLauncher.getInstance(asContext()).startChat(
                ZLLApplication.getInstance().getCurrentMember(), info);
    }

    private void onBidClick()
    {
        // The guards run in order: an item that cannot be bid on never prompts a login, and
        // bidBlocked is checked only for a logged-in member.
        if (!canBid)
        {
            return;
        }
        if (!checkLoginState())
        {
            return;
        }
        if (bidBlocked)
        {
            return;
        }
        if (needMargin)
        {
            // When a margin is needed, the member goes to recharge instead of the panel.
            openRechargeForMargin();
        }
        else
        {
            slideLayout.openSlide();
        }
    }

    private void openRechargeForMargin()
    {
        Logger.d((Object) "保证金待提交");
        Intent intent = new Intent(this, RechargeActivity.class);
        // The margin is rounded up to a whole number: 99.2 becomes 100.
        intent.putExtra("margin_amt", (int)Math.ceil(marginAmount));
        startActivityKeepingExtras(intent);
    }

    final void hideBidSlide()
    {
        if (slideLayout.isSlideOpen())
        {
            slideLayout.closeSlide();
        }
    }

    private boolean checkLoginState()
    {
        boolean loggedIn = false;
        // The member is read again on each call, so a login that happened after onCreate is picked
        // up and memberId is updated.
        member = ZLLApplication.getInstance().getCurrentMember();
        if (EmptyUtils.isNull(member))
        {
            Intent intent = new Intent(this, LoginActivity.class);
            // If nobody is logged in, this opens the login screen with a slide from the bottom and
            // returns false. The calling action stops, and the member has to tap again after
            // logging in.
            intent.putExtra("isNeedBack", false);
            startActivity(intent, ActivityOptions.makeCustomAnimation(this,
                    R.anim.slide_bottom_in, R.anim.slide_bottom_out).toBundle());
        }
        else
        {
            memberId = member.getmID();
            loggedIn = true;
        }
        return loggedIn;
    }

    @Override
    public void onEnd(CountdownView countdownView)
    {
        // The old timer is cancelled before any new one is made, so two tasks never tick at once.
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        currentTime = DateUtil.parse(DateUtil.format(
                new Date(serverTimeSeconds * 1000)), DateUtil.DATE_TIME_PATTERN);
        // The condition means currentTime is strictly before endTime. The countdown then restarts
        // toward the end: an end of 12:00:00 and a current time of 11:30:00 give 1,800,000 ms. At
        // or after the end, the page is marked ended.
        if (!currentTime.after(endTime) && !currentTime.equals(endTime))
        {
            remindLayout.setVisibility(View.VISIBLE);

            countDownView.start(endTime.getTime() - currentTime.getTime());
            // A daemon timer runs AuctionCountdownTask at once and then every 1000 ms.
            countdownTimer = new Timer(true);
            countdownTimer.schedule(new AuctionCountdownTask(this), 0, 1000);
        }
        else
        {
            handler.sendEmptyMessage(MSG_AUCTION_ENDED);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The tapped product is passed under "item", the same key initData reads, so the new page
        // loads that product.
        ProductItem item = productList.get(position);
        Intent intent = new Intent(this, AuctionDetailActivity.class);
        intent.putExtra("item", item);
        startActivityKeepingExtras(intent);
    }

    /**
     * Returns date or from, whichever is later, parsed with DATE_TIME_PATTERN. A date of 10:00:00
     * from 09:00:00 gives 10:00:00. A date of 08:00:00, or one equal to from, gives from. An empty
     * date also gives from.
     */
    Date pickLaterDate(String date, String from)
    {
        Date laterDate;
        if (!EmptyUtils.isEmpty(date))
        {
            laterDate = DateUtil.parse(date, DateUtil.DATE_TIME_PATTERN);
            Date start = DateUtil.parse(from, DateUtil.DATE_TIME_PATTERN);
            if (!laterDate.after(start))
            {
                laterDate = start;
            }
        }
        else
        {
            laterDate = DateUtil.parse(from, DateUtil.DATE_TIME_PATTERN);
        }
        return laterDate;
    }
}
