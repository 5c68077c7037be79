/*
 * Main screen with four tabs (home, cart, auction, member) backed by a fragment pager, with tab
 * bar and pager kept in step by TabSelectListener and MainPageChangeListener. onCreate checks for
 * updates, builds pages and tabs, and may open an auction screen from a push payload. onResume
 * reads one-shot intent extras to choose a tab, and onNewIntent stores the newer intent so those
 * extras are seen. Tabs past home need a member through sessionHelper, and back must be pressed
 * twice within the interval to exit.
 */
package com.zalmetia.zllclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.entity.TabEntity;
import com.zalmetia.zllclient.activity.auction.AuctionSpecialActivity;
import com.zalmetia.zllclient.adapter.TabPagerAdapter;
import com.zalmetia.zllclient.base.AppManager;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.c.MemberSession;
import com.zalmetia.zllclient.custom.CustomViewPager;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.ToastUtils;
import com.zalmetia.zllclient.fragment.auction.AuctionFragment;
import com.zalmetia.zllclient.fragment.cart.CartFragment;
import com.zalmetia.zllclient.fragment.home.HomeFragment;
import com.zalmetia.zllclient.fragment.member.MemberFragment;
import com.zalmetia.zllclient.model.SpecialItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {

  @Bind(R.id.mainViewPager) CustomViewPager mViewPager;
  @Bind(R.id.tabbar) CommonTabLayout mTabLayout;

  /**
   * One fragment per tab, in the same order as tabTitles.
   */
  private List<Fragment> fragments;
  private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities;

  /**
   * Shared with TabSelectListener, which uses it to gate tabs past home on a member id.
   */
  MemberSession sessionHelper;

  /**
   * The three arrays are parallel and indexed by tab position 0 to 3. The fragment order in
   * initViewPager must match them.
   */
  private int[] tabTitles = new int[] { R.string.tab_name_home, R.string.tab_name_cart, R.string.tab_name_auction, R.string.tab_name_member };
  private int[] tabIconsNormal = new int[] { R.mipmap.tab_icon_home, R.mipmap.tab_icon_cart, R.mipmap.tab_icon_auction, R.mipmap.tab_icon_user };
  private int[] tabIconsSelected = new int[] { R.mipmap.tab_icon_home_hl, R.mipmap.tab_icon_cart_hl, R.mipmap.tab_icon_auction_hl, R.mipmap.tab_icon_user_hl };

  /**
   * 应用退出确认的时间间隔
   */
  private static final int BACK_PRESS_INTERVAL = 2 * 1000;
  /**
   * Time of the last back press that showed the exit toast. It is 0 until the first press.
   */
  private long lastBackPressTime;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    // Lets the update check run on any network, not only Wi-Fi.
    com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
    com.umeng.update.UmengUpdateAgent.update(this);

    // initViewPager must run before initTabLayout, which reads the tabEntities built here.
    initViewPager();
    initTabLayout();

    handlePushExtras();
  }

  private void initViewPager() {
    // Created here because TabSelectListener and onResume both rely on it.
    sessionHelper = new MemberSession(asContext());

    List<String> titles = new ArrayList<>();
    for (int i = 0; i < tabTitles.length; i++) {
      titles.add(getResources().getString(tabTitles[i]));
    }

    fragments = new ArrayList<>();
    fragments.add(HomeFragment.newInstance(false));
    fragments.add(CartFragment.newInstance(true));
    fragments.add(AuctionFragment.newInstance(true));
    fragments.add(MemberFragment.newInstance(true));

    tabEntities = new ArrayList<>();
    for (int i = 0; i < tabTitles.length; i++) {
      // TabEntity takes the selected icon before the normal one.
      tabEntities.add(new TabEntity(titles.get(i), tabIconsSelected[i], tabIconsNormal[i]));
    }

    // Pager titles come from the same string resources as the tab labels.
    mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
  }

  private void initTabLayout() {
    // With four pages, a limit of 4 keeps every fragment alive while switching tabs.
    mViewPager.setOffscreenPageLimit(4);
    mTabLayout.setTabData(tabEntities);

    // getMsgView may return null, so each badge view is checked before its background is set. Only
    // the cart (1) and auction (2) badges are changed.
    RoundTextView cartTabTV = mTabLayout.getMsgView(1);
    if (cartTabTV != null) {
      cartTabTV.getDelegate().setBackgroundColor(R.color.transparent);
    }

    RoundTextView auctionTabTV = mTabLayout.getMsgView(2);
    if (auctionTabTV != null) {
      auctionTabTV.getDelegate().setBackgroundColor(R.color.transparent);
    }

    mTabLayout.setOnTabSelectListener(new TabSelectListener(this));

    // Starts on home without animation, before the page listener is attached.
    mViewPager.setCurrentItem(0, false);
    mViewPager.addOnPageChangeListener(new MainPageChangeListener(this));
  }

  /**
   * 处理推送消息
   */
  private void handlePushExtras() {
    // "launchBundle" is the bundle SplashRunnable copies from the launching intent, and it is
    // absent otherwise.
    Bundle bundle = getIntent().getBundleExtra("launchBundle");
    if (bundle != null) {

      String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
      if (!EmptyUtils.isEmpty(extra)) {
        // The push extra is JSON text parsed into a string map. Only the "auction_remind" type is
        // acted on, opening that auction special by its id and title.
        Map<String, String> extraMap = (Map<String, String>) com.alibaba.fastjson.JSON.parse(extra);

        if ("auction_remind".equals(extraMap.get("notify_type"))) {
          SpecialItem special = new SpecialItem();
          special.setId(extraMap.get("id"));
          special.setTitle(extraMap.get("title"));

          Intent toAuctionIntent = new Intent(MainActivity.this, AuctionSpecialActivity.class);
          toAuctionIntent.putExtra("special_item", special);
          // MainActivity is not finished here and stays below the auction screen.
          startActivityKeepingExtras(toAuctionIntent);
        }
      }
    }
  }

  @Override protected void onResume() {
    super.onResume();

    // Each handled extra is removed, so a later resume does not switch tabs again. For example,
    // currentItem=2 selects the auction tab once, without animation.
    Intent intent = getIntent();
    if (intent != null) {

      if (intent.hasExtra("currentItem")) {
        mViewPager.setCurrentItem(intent.getIntExtra("currentItem", 0), false);
        intent.removeExtra("currentItem");
      }

      // 登录后跳转intent
      if (intent.hasExtra("loginBack")) {
        mViewPager.setCurrentItem(intent.getIntExtra("currentItem", 0), false);
        intent.removeExtra("loginBack");
      }

      // 修改邮箱、手机号码成功
      if (intent.hasExtra("emailBack") || intent.hasExtra("mobileBack")) {
        // Defaults to the member tab (3) when no index is given.
        mViewPager.setCurrentItem(intent.getIntExtra("currentItem", 3), false);
        intent.removeExtra("emailBack");
        intent.removeExtra("mobileBack");
      }

      // 拍卖支付成功后
      if (intent.hasExtra("payOrder") && "AU".equals(intent.getStringExtra("busyType"))) {
        // For "AU" payments the default is the auction tab (2).
        mViewPager.setCurrentItem(intent.getIntExtra("currentItem", 2), false);
        intent.removeExtra("payOrder");
      }

      // 普通之付成功后
      if (intent.hasExtra("payOrder") && "BA".equals(intent.getStringExtra("busyType"))) {
        // For "BA" payments the default is the cart tab (1).
        mViewPager.setCurrentItem(intent.getIntExtra("currentItem", 1), false);
        intent.removeExtra("payOrder");
      }
    }

    // Any tab past home re-runs the member check on every resume.
    if (mTabLayout.getCurrentTab() > 0) {
      sessionHelper.getMemberIdOrLogin(asContext(), true);
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Without setIntent, onResume would keep reading the old intent and miss the new tab extras.
    setIntent(intent);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Example: presses at 0 ms and 1500 ms exit the app. Presses at 0 ms and 2500 ms only show
      // the toast again and restart the window.
      if (System.currentTimeMillis() - lastBackPressTime > BACK_PRESS_INTERVAL) {
        ToastUtils.show(this, R.string.exit_tips);
        lastBackPressTime = System.currentTimeMillis();
      } else {
        AppManager.getInstance().exitApp(getApplicationContext());
      }
      // Back is consumed in both branches, so the default back handling never runs.
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }
}
