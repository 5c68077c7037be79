/*
 * Shows one sale special: a header with banner, title, product count, sort controls, a layout
 * toggle and a countdown, above a grid of products. onCreate reads the special from the intent,
 * builds the header and schedules the first load. Every load, whether from start-up, a sort tap or
 * pull-to-refresh, goes through loadProducts, and ProductsResponseListener writes the results back
 * into this activity's package-visible fields. serverTime, advanced once a second by a timer task,
 * is the clock that the layout toggle and onEnd use to decide whether the special is pending,
 * running or over.
 */
package com.zalmetia.zllclient.activity.sale;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.iwgang.countdownview.CountdownView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.adapter.ProductGridAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ShareHelper;
import com.zalmetia.zllclient.utils.DateUtil;
import com.zalmetia.zllclient.utils.DisplayUtils;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.ViewUtils;
import com.zalmetia.zllclient.model.ProductItem;
import com.zalmetia.zllclient.model.Share;
import com.zalmetia.zllclient.model.SpecialItem;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * 特卖专场
 */
public class SaleSpecialActivity extends BaseActivity
    implements View.OnClickListener, AdapterView.OnItemClickListener, CountdownView.OnCountdownEndListener {

  @Bind(R.id.ptrFrameLayout)
  PtrClassicFrameLayout ptrFrameLayout;
  /**
   * Passed in by the caller; its id keys every room request and the share link, and each
   * successful load replaces its title with the server's.
   */
  SpecialItem special;
  /**
   * Shared with the adapter and refilled in place by the response listener, so it must not be
   * reassigned after initData.
   */
  List<ProductItem> products;
  ProductGridAdapter adapter;
  @Bind(R.id.gridView)
  GridViewWithHeaderAndFooter mGridView;

  TextView titleView;
  private ImageButton layoutButton;
  private LinearLayout sortDefaultLayout;
  private TextView sortDefaultText;
  private LinearLayout sortPriceLayout;
  private TextView sortPriceText;
  private ImageView sortPriceArrow;
  private LinearLayout sortMixLayout;
  private TextView sortMixText;
  private ImageView sortMixArrow;
  /**
   * A single direction flag shared by the price and mix sorts, so switching columns also flips the
   * direction; see onClick.
   */
  private boolean sortAscending;
  private boolean gridMode;
  /**
   * Both fields empty means the default sort; each is passed unchanged to getRoom on every load.
   */
  private String sortField;
  private String sortOrder;
  private int screenWidth;
  TextView countView;
  SimpleDraweeView bannerView;
  String bannerUrl;

  CountdownView countDownView;
  TextView overTipsView;
  TextView timePrefixView;
  LinearLayout timeLayout;
  /**
   * Daemon timer that ticks serverTime; at most one runs at a time, because each place that
   * creates one cancels the previous one first.
   */
  Timer timer;
  long serverTime;//服务器时间，秒
  /**
   * These stay null until the first successful load; onEnd and the layout toggle compare against
   * them.
   */
  Date startTime;
  Date endTime;
  Date currentTime;

  /**
   * initData must run before initViews, which reads special, screenWidth and adapter.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sale_special);
    initData();
    initViews();
  }

  /**
   * Stops the server-clock timer so its thread does not keep ticking after the screen is gone.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.bar_action_share, menu);
    return true;
  }

  /**
   * Shares a link built from the special id, with the activity title and banner URL; bannerUrl
   * stays null until the first successful load. The super call still runs, so other items get
   * default handling.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_share) {
      String shareTitle = getString(R.string.share_sale_title) + getTitle();
      String siteUrl = String.format("%s/Home/Bargain/room.html?no=%s", "http://www.mall.example", special.getId());
      Share share = new Share();
      share.setTitle(shareTitle);
      share.setTitleURL(siteUrl);
      share.setText(shareTitle + " " + siteUrl);
      share.setUrl(siteUrl);
      share.setSiteURL(siteUrl);
      share.setSite(getString(R.string.app_name));
      share.setImageURL(bannerUrl);
      ShareHelper.getInstance(this).share(share);
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The defaults match the UI at start: default sort, not ascending, and gridMode false, which
   * means two columns.
   */
  private void initData() {
    this.special = getIntentExtras().getParcelable("special_item");
    screenWidth = DisplayUtils.getScreenWidth(asContext());
    sortAscending = false;
    gridMode = false;
    sortField = "";
    sortOrder = "";
    products = new ArrayList<ProductItem>();
    adapter = new ProductGridAdapter(products, asContext(), screenWidth, false);
  }

  private void initViews() {
    if (!EmptyUtils.isEmpty(special.getTitle())) {
      setTitle(special.getTitle());
    }

    ptrFrameLayout.setPtrHandler(new SpecialPtrHandler(this));
    // The header is inflated against the grid for its layout params but not attached;
    // addHeaderView then places it above the products.
    View headerView = LayoutInflater.from(asContext()).inflate(R.layout.activity_sale_special_header, mGridView, false);
    mGridView.addHeaderView(headerView);
    titleView = (TextView) ViewUtils.findView(headerView, R.id.tvSpecialTitle);
    if (!EmptyUtils.isEmpty(special.getTitle())) {
      titleView.setText(special.getTitle());
    }
    countView = (TextView) ViewUtils.findView(headerView, R.id.tvProductCount);
    bannerView = (SimpleDraweeView) ViewUtils.findView(headerView, R.id.ivBanner);
    // Banner height is screen width divided by 2.5; for example, a 1080 px wide screen gives 432
    // px.
    bannerView.setLayoutParams(
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth / 2.5)));
    sortDefaultLayout = (LinearLayout) ViewUtils.findView(headerView, R.id.sortDefaultLayout);
    sortDefaultLayout.setOnClickListener(this);
    sortDefaultText = (TextView) ViewUtils.findView(headerView, R.id.tvSortDefault);
    sortPriceLayout = (LinearLayout) ViewUtils.findView(headerView, R.id.sortPriceLayout);
    sortPriceLayout.setOnClickListener(this);
    sortPriceText = (TextView) ViewUtils.findView(headerView, R.id.tvSortPrice);
    sortPriceArrow = (ImageView) ViewUtils.findView(headerView, R.id.ivSortPrice);
    sortMixLayout = (LinearLayout) ViewUtils.findView(headerView, R.id.sortMixLayout);
    sortMixLayout.setOnClickListener(this);
    sortMixText = (TextView) ViewUtils.findView(headerView, R.id.tvSortMix);
    sortMixArrow = (ImageView) ViewUtils.findView(headerView, R.id.ivSortMix);
    layoutButton = (ImageButton) ViewUtils.findView(headerView, R.id.btnLayout);
    layoutButton.setOnClickListener(this);

    countDownView = (CountdownView) ViewUtils.findView(headerView, R.id.countDownView);
    countDownView.setOnCountdownEndListener(this);
    overTipsView = (TextView) ViewUtils.findView(headerView, R.id.tvOverTips);
    timePrefixView = (TextView) ViewUtils.findView(headerView, R.id.tvTimePrefix);
    timeLayout = (LinearLayout) ViewUtils.findView(headerView, R.id.timeLayout);

    mGridView.setAdapter(adapter);
    mGridView.setOnItemClickListener(this);

    // The first load waits 500 ms on the main thread, while the progress indicator shows at once.
    Handler handler = new Handler();
    handler.postDelayed(new LoadProductsTask(this), 500);
    showProgress();
  }

  /**
   * Each call passes a fresh listener along with the current sortField and sortOrder.
   */
  final void loadProducts() {
    apiClient.getRoom(new ProductsResponseListener(this), asContext(), special.getId(), sortField,
        sortOrder, false);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.sortDefaultLayout:
        sortAscending = false;
        sortField = "";
        sortOrder = "";
        sortDefaultText.setTextColor(Color.rgb(0, 0, 0));
        sortPriceText.setTextColor(Color.parseColor("#8D8D8D"));
        sortMixText.setTextColor(Color.parseColor("#8D8D8D"));
        sortPriceArrow.setImageResource(R.mipmap.ic_sort_arrow);
        sortMixArrow.setImageResource(R.mipmap.ic_sort_arrow);
        loadProducts();
        break;
      // Each tap flips the direction; from the start state the first tap turns false into true, so
      // it sends asc with an up arrow, and the next tap sends desc.
      case R.id.sortPriceLayout:
        sortAscending = !sortAscending;
        sortField = "price_sale";
        sortOrder = sortAscending ? "asc" : "desc";
        sortDefaultText.setTextColor(Color.parseColor("#8D8D8D"));
        sortPriceText.setTextColor(Color.rgb(0, 0, 0));
        sortMixText.setTextColor(Color.parseColor("#8D8D8D"));
        sortPriceArrow.setImageResource(sortAscending ? R.mipmap.ic_sort_up_arrow : R.mipmap.ic_sort_down_arrow);
        sortMixArrow.setImageResource(R.mipmap.ic_sort_arrow);
        loadProducts();
        break;
      // This shares sortAscending with the price sort: after price asc, the first mix tap flips
      // the flag to false and sends desc. The field is sent as the literal price_sale/price_mark.
      case R.id.sortMixLayout:
        sortAscending = !sortAscending;
        sortField = "price_sale/price_mark";
        sortOrder = sortAscending ? "asc" : "desc";
        sortDefaultText.setTextColor(Color.parseColor("#8D8D8D"));
        sortPriceText.setTextColor(Color.parseColor("#8D8D8D"));
        sortMixText.setTextColor(Color.rgb(0, 0, 0));
        sortPriceArrow.setImageResource(R.mipmap.ic_sort_arrow);
        sortMixArrow.setImageResource(sortAscending ? R.mipmap.ic_sort_up_arrow : R.mipmap.ic_sort_down_arrow);
        loadProducts();
        break;
      // The toggle only switches the column count and item style; the product list is not
      // reloaded.
      case R.id.btnLayout:
        gridMode = !gridMode;
        layoutButton.setImageResource(gridMode ? R.mipmap.ic_sort_grid : R.mipmap.ic_sort_list);
        adapter.setListMode(gridMode);
        adapter.notifyDataSetChanged();
        // gridMode true means one column and false means two.
        mGridView.setNumColumns(!gridMode ? 2 : 1);

        // Restarts the countdown from the ticking serverTime, using the same pending and running
        // rules as the response listener; once the special is over, nothing is restarted.
        currentTime = DateUtil.parse(DateUtil.format(new Date(serverTime * 1000)), DateUtil.DATE_TIME_PATTERN);
        // the special's times are unknown until the first load succeeds
        if (endTime != null && currentTime.before(endTime)) {
          if (currentTime.after(startTime) || currentTime.equals(startTime)) {
            countDownView.start(endTime.getTime() - currentTime.getTime());
          } else {
            countDownView.start(startTime.getTime() - currentTime.getTime());
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // GridViewWithHeaderAndFooter (1.0.12) already takes the header row off the position it hands
    // here, so position indexes products directly.
    ProductItem item = products.get(position);
    // Opens the product detail, passing the item and this screen's name.
    Intent intent = new Intent(this, SaleDetailActivity.class);
    intent.putExtra("item", item);
    intent.putExtra("from", getActivityName());
    startActivityKeepingExtras(intent);
  }

  /**
   * Called when the countdown reaches zero, either at the start time or at the end time.
   */
  @Override
  public void onEnd(CountdownView cv) {
    // Ticking stops while the new state is chosen; a fresh timer is started only if the special
    // continues.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }

    currentTime = DateUtil.parse(DateUtil.format(new Date(serverTime * 1000)), DateUtil.DATE_TIME_PATTERN);
    // For example, with start 10:00 and end 12:00, the pre-start countdown ends at 10:00, which is
    // before the end, so a 7,200,000 ms countdown to the end begins; the second end lands at or
    // after 12:00 and shows the over notice.
    if (currentTime.after(endTime) || currentTime.equals(endTime)) {
      overTipsView.setVisibility(View.VISIBLE);
      timePrefixView.setVisibility(View.GONE);
      cv.setVisibility(View.GONE);
    } else {
      timePrefixView.setText("距离特卖结束");
      countDownView.start(endTime.getTime() - currentTime.getTime());
      timer = new Timer(true);
      timer.schedule(new ServerTimeTask(this), 0, 1000);
    }
  }

}
