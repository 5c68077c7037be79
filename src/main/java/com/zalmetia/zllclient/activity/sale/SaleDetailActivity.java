/*
 * Shows one flash-sale product, received as the "item" extra, and requests its full detail through
 * apiClient. The request runs after a 500 ms delay posted on handler, and the response listeners
 * are given this activity. Scrolling cross-fades a transparent title bar and an opaque one. A
 * countdown restarts itself against server time until the end date is reached. Bottom buttons
 * toggle favourite and subscription, add to cart or buy. Member actions go through checkLogin,
 * which opens the login screen instead when nobody is signed in. Cart and buy also wait for
 * dataLoaded. Customer-service chat opens only once storage and audio permissions are held.
 */
package com.zalmetia.zllclient.activity.sale;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lzy.widget.VerticalSlide;
import com.lzy.widget.vertical.VerticalGridView;
import com.lzy.widget.vertical.VerticalWebView;
import com.meiqia.meiqiasdk.util.MQUtils;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.ImagePreviewActivity;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.activity.member.LoginActivity;
import com.zalmetia.zllclient.adapter.ProductGridAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ChatLauncher;
import com.zalmetia.zllclient.base.ShareHelper;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.VerticalObservableScrollView;
import com.zalmetia.zllclient.utils.DateUtil;
import com.zalmetia.zllclient.utils.DisplayUtils;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.ToastUtils;
import com.zalmetia.zllclient.model.Member;
import com.zalmetia.zllclient.model.ProductItem;
import com.zalmetia.zllclient.model.Share;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The position-only onItemClick comes from the banner library's listener; the AdapterView one
 * serves the related-product grid, and the two are told apart only by their parameters.
 */
public class SaleDetailActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, EasyPermissions.PermissionCallbacks,
            CountdownView.OnCountdownEndListener, com.bigkoo.convenientbanner.listener.OnItemClickListener,
            VerticalObservableScrollView.OnScrollChangedListener {

    @Bind(R.id.bannerLayout)
    LinearLayout bannerLayout;

    // 顶部条
    @Bind(R.id.titleBar) LinearLayout titleBar;                     // 固定顶部条
    @Bind(R.id.titleBarTransparent) LinearLayout titleBarTransparent;     // 透明顶部条
    @Bind(R.id.tvTitle) TextView titleTextView;                     // 顶部标题

    // 滚动栏
    @Bind(R.id.scrollView) VerticalObservableScrollView scrollView; // 商品滚动视图
    @Bind(R.id.imgBanner) ConvenientBanner mImgBanner;              // 轮播条
    @Bind(R.id.ivAvatar) SimpleDraweeView ivAvatar;                 // 供应商头像
    @Bind(R.id.tvProvider) TextView tvProvider;                     // 供应商公司名称
    @Bind(R.id.tvSpecial) TextView tvSpecial;                       // 今日特卖
    @Bind(R.id.tvSpecialCount) TextView tvSpecialCount;             // 在售数量
    @Bind(R.id.tvProductCount) TextView tvProductCount;             // 更多单品数量
    @Bind(R.id.tvHitsCount) TextView tvHitsCount;                   // 关注人数,咨询人数
    @Bind(R.id.tvPrice) TextView tvPrice;                           // 价格
    @Bind(R.id.tvOriginPrice) TextView tvOriginPrice;               // 原价
    @Bind(R.id.tvStoreCount) TextView tvStoreCount;                 // 库存数量
    @Bind(R.id.tvTimeSpan) TextView tvTimeSpan;                     // 时间跨度
    @Bind(R.id.countDownView) CountdownView countDownView;          // 倒计时控件
    @Bind(R.id.tvTips) TextView tvTips;                             // 提示消息
    @Bind(R.id.tipsLayout) LinearLayout tipsLayout;                 // 提示消息层
    @Bind(R.id.timeLayout) LinearLayout timeLayout;                 // 时间表层

    @Bind(R.id.ivFav) ImageView ivFav;                              // 收藏图标
    @Bind(R.id.tvFav) TextView tvFav;                               // 收藏文字
    @Bind(R.id.favLayout) LinearLayout favLayout;                   // 收藏层

    @Bind(R.id.webView) VerticalWebView webView;                    // 说明页面
    @Bind(R.id.dragLayout) VerticalSlide dragLayout;
    @Bind(R.id.gridView) VerticalGridView gridView;                 // 商品列表
    @Bind(R.id.btnSubscribe) Button btnSubscribe;                   // 订阅
    @Bind(R.id.btnAddCart) Button btnAddCart;                       // 加入购物车
    @Bind(R.id.btnBuyNow) Button btnBuyNow;                         // 立即购买

    /**
     * onEnd compares nowDate with endDate, so endDate must be set before the countdown can finish.
     */
    Date startDate, endDate, nowDate;
    /**
     * Daemon timer created in onEnd; onEnd and onDestroy both cancel it and drop the reference, so
     * at most one is kept here.
     */
    Timer countdownTimer;
    /**
     * Server clock in seconds since the epoch; onEnd multiplies it by 1000 to build a Date.
     */
    long serverTime;
    CommonTabLayout tabLayout;
    ArrayList<CustomTabEntity> tabEntities;

    // 轮播条图片
    ArrayList<String> images;
    /**
     * Also the base of the title-bar fade threshold in onScrollChanged and the width given to the
     * product adapter.
     */
    private int screenWidth;        // 缓存显示宽度
    String imageUrl;                // 缓存显示图片
    String productId;               // 产品编号
    String subscribeTarget;         // 订阅目标

    // 相关商品
    List<ProductItem> products;
    /**
     * Built in initData over the products list; onItemClick indexes products by grid position, so
     * that list must stay in the adapter's order.
     */
    private ProductGridAdapter productAdapter;

    ProductItem product;
    boolean isSubscribed;           // 是否已订阅
    boolean isFav;                  // 是否已收藏
    boolean dataLoaded;             // 数据已加载
    boolean pendingRefresh;
    private Member currentMember;

    /**
     * Starts at 0 in initData, so addToCart refuses every tap until a higher stock value is stored
     * here.
     */
    int stockCount;
    /**
     * Counts only units this screen has sent, and is raised before each request is made.
     */
    private int cartCount;          // 加入购物车数
    /**
     * Empty string for guests; checkLogin refreshes it from the current member before each member
     * action.
     */
    private String memberId;

    View decorView;
    float salePrice;

    /**
     * Shared by the delayed load posted in onCreate and by the what-codes sent from initViews and
     * onEnd; the handler is built with this activity.
     */
    Handler handler = new DetailCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be in place before initViews, which calls methods on the bound views.
        setContentView(R.layout.activity_sale_detail);

        // initData has to run first: it creates productAdapter, which initViews hands to gridView,
        // and sets screenWidth used while scrolling.
        initData();

        initViews();

        // The load is posted 500 ms later on handler rather than run inline.
        handler.postDelayed(new DetailLoadRunnable(this), 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the one-second SaleCountDownTask, which was built with this activity, so it does
        // not keep firing after destruction.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    private void initData() {
        currentMember = ZLLApplication.getInstance().getCurrentMember();
        // Guests get an empty memberId, which loadDetail still sends.
        if(!EmptyUtils.isNull(currentMember)) {
            memberId = currentMember.getmID();
        } else {
            memberId = "";
        }
        dataLoaded = false;
        pendingRefresh = false;
        // Required: loadDetail, share and openChat call methods on product, so a launch without
        // the "item" extra fails at the first of them.
        product = getIntent().getParcelableExtra("item");
        tabEntities = new ArrayList<>();
        screenWidth = DisplayUtils.getScreenWidth(this);
        stockCount = 0;
        products = new ArrayList<>();
        productAdapter = new ProductGridAdapter(products, asContext(), screenWidth, false);
    }

    private void initViews() {
        scrollView.setScrollViewListener(this);
        dragLayout.setOnShowNextPageListener(new DetailSlideListener(this));
        // Makes the banner container square, one screen width per side; on a 1080 px wide screen
        // it is 1080 by 1080.
        bannerLayout.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenWidth(this)));
        decorView = getWindow().getDecorView();
        gridView.setAdapter(productAdapter);
        gridView.setOnItemClickListener(this);
        // onEnd runs when this countdown reaches zero.
        countDownView.setOnCountdownEndListener(this);

        handler.sendEmptyMessage(2);

        showProgress();
    }

    public void setRetryEvent(View view) {
        // The given view must contain R.id.btnRetry; otherwise findViewById returns null and this
        // call throws.
        view.findViewById(R.id.btnRetry).setOnClickListener(new RetryButtonClickListener(this));
    }

    final void loadDetail() {
        // The result goes to SaleDetailResponseListener, built with this activity; memberId may be
        // empty for guests.
        apiClient.getGoodsDetail(new SaleDetailResponseListener(this),
                asContext(), product.getId(), memberId, false);
    }

    @Override
    public void onScrollChanged(VerticalObservableScrollView scrollView,
                                int l, int t, int oldl, int oldt) {
        // Only the page's own scroll view drives the fade.
        if (scrollView == this.scrollView) {
            // 渐变效果
            if (t >= 0 && t <= screenWidth / 4.0) {
                titleBar.setVisibility(View.VISIBLE);
                titleBarTransparent.setVisibility(View.VISIBLE);

                // The division is done in double, so small offsets give fractional ratios instead
                // of truncating to 0.
                float ratio = (float) (t / (screenWidth / 4.0));
                titleBar.setAlpha(ratio);
                titleBarTransparent.setAlpha(1.0f - ratio);
            } else if (t > screenWidth / 4.0) {
                titleBar.setAlpha(1.0F);
                titleBar.setVisibility(View.VISIBLE);

                titleBarTransparent.setAlpha(0.0F);
                titleBarTransparent.setVisibility(View.INVISIBLE);
            } else if (t < 0) {
                titleBar.setAlpha(0.0F);
                titleBar.setVisibility(View.INVISIBLE);

                titleBarTransparent.setAlpha(1.0F);
                titleBarTransparent.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied and, when all
        // are granted, reruns the method annotated with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 用户接受权限,此处不调用openChat,由权限注解方法调用
    }

    /**
     * Denial only shows a tip; chat is not opened and the user must tap the entry again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 用户拒绝了权限
        MQUtils.show(this, R.string.mq_permission_denied_tip);
    }

    // 呼叫申请显示聊天页面
    @AfterPermissionGranted(1)
    private void requestKefuPermission() {
        // Both storage and audio are needed; request code 1 must match the @AfterPermissionGranted
        // value so that a grant reruns this method and reaches openChat.
        String[] perms = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO };
        if (EasyPermissions.hasPermissions(this, perms)) {
            openChat();
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.mq_runtime_permission_tip),
                    1,
                    perms);
        }
    }

    @Override
    public void onItemClick(int position) {
        // position is the banner page tapped; the preview opens at it with the whole images list.
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("currentItem", position);
        intent.putStringArrayListExtra("images", images);
        startActivity(intent);
    }

    /**
     * Two back ids and two share ids exist because the transparent and the opaque title bar each
     * carry their own buttons; both pairs lead to the same action.
     */
    @OnClick({R.id.kefuLayout,R.id.btnSubscribe,R.id.ibBack,R.id.ibShare,R.id.btnBuyNow,R.id.btnAddCart,R.id.backBtn,R.id.shareBtn,R.id.favLayout,R.id.shopCartLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.kefuLayout:
                requestKefuPermission();    // 注解方式,兼容6.0动态权限
                break;
            case R.id.shopCartLayout:       // 打开购物车
                openCart();
                break;
            case R.id.ibBack:
                finishWithAnimation();
                break;
            case R.id.ibShare:
                share();
                break;
            case R.id.backBtn:
                finishWithAnimation();
                break;
            case R.id.shareBtn:
                share();
                break;
            case R.id.btnSubscribe:
                toggleSubscribe();
                break;
            case R.id.btnAddCart:
                addToCart();
                break;
            case R.id.btnBuyNow:
                buyNow();
                break;
            case R.id.favLayout:
                toggleFav();
                break;
        }
    }

    private void share() {
        String title = getString(R.string.share_sale_title) + product.getTitle();
        String url = String.format("%s/Home/Bargain/detail.html?no=%s", "http://www.mall.example", product.getId());
        Share share = new Share();
        share.setTitle(title);
        share.setTitleURL(url);
        share.setText(title + " " + url);
        share.setUrl(url);
        share.setSiteURL(url);
        share.setSite(getString(R.string.app_name));
        share.setImageURL(imageUrl);

        ShareHelper.getInstance(this).share(share);
    }

    /**
     * 商品收藏/移除收藏
     */
    private void toggleFav() {
        // isFav is flipped before the request is sent, and the last argument is the value from
        // before the tap, e.g. false when adding a favourite.
        if (checkLogin()) {
            isFav = !isFav;
            apiClient.setBargainFavorite(new FavResponseListener(this),
                    asContext(), memberId, productId, !isFav);
        }
    }

    /**
     * 订阅/退订
     */
    private void toggleSubscribe() {
        if (checkLogin()) {
            // Same pattern as toggleFav: the flag flips first and the request receives the
            // previous state.
            isSubscribed = !isSubscribed;
            apiClient.setSubscribe(new SubscribeResponseListener(this), asContext(),
                    memberId, subscribeTarget, !isSubscribed);
        }
    }

    private void openChat() {
        Map<String, String> clientInfo = new HashMap<>();
        // The client info carries the product title and the same detail link that share builds.
        clientInfo.put("请求入口", "商品明细页");
        clientInfo.put("商品名称", product.getTitle());
        clientInfo.put("商品链接", String.format("%s/Home/Bargain/detail.html?no=%s", "http://www.mall.example", product.getId()));
        // 会员信息
        ChatLauncher.getInstance(asContext()).startChat(ZLLApplication.getInstance().getCurrentMember(), clientInfo);
    }

    private void openCart() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("currentItem", 1);
        startActivityKeepingExtras(intent);
    }

    private void addToCart() {
        // Taps made before dataLoaded is set are ignored without any message.
        if (!dataLoaded) {
            return;
        }

        if(checkLogin()){
            // Example: with stockCount 2 the first two taps each send one unit and the third shows
            // the over-stock toast; with stockCount still 0 every tap shows it.
            if(cartCount>=stockCount){
                ToastUtils.show(asContext(),"亲，您购买数量超过库存啦");
            }else {
                cartCount+=1;
                apiClient.addBargainToCart(new CartResponseListener(this), asContext(), memberId, productId, "1", null);
            }
        }
    }

    private void buyNow() {

        if (!dataLoaded) {
            return;
        }

        if(checkLogin()){
            // Uses the same cart call as addToCart with quantity one and a "buy" marker, but
            // without the stockCount and cartCount check.
            apiClient.addBargainToCart(new BargainOrderResponseListener(this),asContext(),memberId,productId,"1","buy");
        }
    }

    /**
     * Re-reads the member on every call so a login made after onCreate is seen; on success
     * memberId is refreshed, otherwise the login screen slides up from the bottom and the caller's
     * action is dropped, so the user must tap again.
     */
    private boolean checkLogin(){
        boolean access=false;
        currentMember = ZLLApplication.getInstance().getCurrentMember();
        if(EmptyUtils.isNull(currentMember)){
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isNeedBack", false);
            startActivity(intent, ActivityOptions.
                    makeCustomAnimation(this, R.anim.slide_bottom_in, R.anim.slide_bottom_out).toBundle());
        }else{
            access=true;
            memberId=currentMember.getmID();
        }
        return access;
    }

    @Override
    public void onEnd(CountdownView cv) {
        // Any running timer is cancelled first so a restart never leaves two tasks ticking.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // 获取当前服务器时间与结束时间比较
        nowDate = DateUtil.parse(DateUtil.format(new Date(serverTime * 1000)), DateUtil.DATE_TIME_PATTERN);
        // Equality counts as ended, so reaching exactly endDate sends what-code 3 instead of
        // restarting with zero.
        boolean isEnd = nowDate.after(endDate) || nowDate.equals(endDate);   // 大于或等于结束时间
        if (isEnd) {
            handler.sendEmptyMessage(3);
        } else {
            // 设定倒计时
            countDownView.start(endDate.getTime() - nowDate.getTime());
            // 开始计时
            countdownTimer = new Timer(true);
            // SaleCountDownTask runs at once, then every 1000 ms on a daemon thread.
            countdownTimer.schedule(new SaleCountDownTask(this), 0, 1000);
        }
    }

    /**
     * Each related product opens a new detail screen for that item.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // 取出相似商品
        ProductItem item = products.get(position);

        // 启动新的明细页
        Intent intent = new Intent(this, SaleDetailActivity.class);
        // The key matches the "item" extra that initData reads, so the new screen loads this
        // product.
        intent.putExtra("item", item);
        startActivityKeepingExtras(intent);
    }
}
