/*
 * Shows a tabbed list screen whose title, tabs and pages are chosen by the special_type extra.
 * initData maps that integer onto RoomConstants.RoomType, builds one SpecialFragment and one title
 * per tab, and gives both lists to a TabPagerAdapter on the view pager. initViews then links the
 * sliding tab bar to the pager, adds tab and page listeners, and sizes the tip strip from the
 * screen width. initData must run before initViews, because the tab bar needs the pager's adapter
 * and the page limit reads titleResIds.
 */
package com.zalmetia.zllclient.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.adapter.TabPagerAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.RoomConstants;
import com.zalmetia.zllclient.utils.DisplayUtils;
import com.zalmetia.zllclient.fragment.special.SpecialFragment;

import java.util.ArrayList;
import java.util.List;

/* 专场 */
public class SpecialActivity extends BaseActivity {
    @Bind(R.id.tipLayout) LinearLayout mTipLayout;
    @Bind(R.id.segment) SlidingTabLayout mSlidingTabLayout;
    @Bind(R.id.viewPager) ViewPager mViewPager;
    
    private int screenWidth;

    /**
     * Kept index-aligned with fragments, so entry i titles page i.
     */
    private int[] titleResIds; // 分栏标题
    private ArrayList<Fragment> fragments; // 分栏页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);

        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        screenWidth = DisplayUtils.getScreenWidth(asContext());
        fragments = new ArrayList<Fragment>();

        Bundle extras = getIntentExtras();
        // The extra is used as an ordinal into RoomType.values(); a missing key reads as 0, and a
        // value outside the range throws ArrayIndexOutOfBoundsException.
        RoomConstants.RoomType specialType = RoomConstants.RoomType.values()[extras.getInt("special_type")];
        if (specialType == RoomConstants.RoomType.AUCTION) {
            setTitle(getString(R.string.special_auction_type));
            titleResIds = new int[] { R.string.special_seg_auction_ing,
                    R.string.special_seg_auction_today, R.string.special_seg_preview };

            // Auction and sale modes each build three pages: the first with false and an empty
            // string, the next two with true and "a" or "b".
            fragments.add(SpecialFragment.newInstance(false, RoomConstants.RoomType.AUCTION, ""));
            fragments.add(SpecialFragment.newInstance(true, RoomConstants.RoomType.AUCTION, "a"));
            fragments.add(SpecialFragment.newInstance(true, RoomConstants.RoomType.AUCTION, "b"));
        } else if (specialType == RoomConstants.RoomType.SALE) {
            setTitle(getString(R.string.special_sale_type));
            titleResIds = new int[] { R.string.special_seg_sale_ing,
                    R.string.special_seg_sale_today, R.string.special_seg_preview };

            fragments.add(SpecialFragment.newInstance(false, RoomConstants.RoomType.SALE, ""));
            fragments.add(SpecialFragment.newInstance(true, RoomConstants.RoomType.SALE, "a"));
            fragments.add(SpecialFragment.newInstance(true, RoomConstants.RoomType.SALE, "b"));
        } else if (specialType == RoomConstants.RoomType.PREVIEW) {
            setTitle(getString(R.string.special_preview_type));
            titleResIds = new int[] { R.string.special_seg_auction_preview,
                    R.string.special_seg_sale_preview };

            // Preview mode has only two tabs, one for each string passed to the fragment.
            fragments.add(SpecialFragment.newInstance(false, RoomConstants.RoomType.PREVIEW, "auction"));
            fragments.add(SpecialFragment.newInstance(true, RoomConstants.RoomType.PREVIEW, "sale"));
        }

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < titleResIds.length; i++) {
            titles.add(getResources().getString(titleResIds[i]));
        }
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
    }

    private void initViews() {
        // Allowing as many offscreen pages as there are tabs keeps every fragment alive while
        // switching.
        mViewPager.setOffscreenPageLimit(titleResIds.length);
        mSlidingTabLayout.setViewPager(mViewPager);

        mSlidingTabLayout.setOnTabSelectListener(new SpecialTabSelectListener(this));

        /* TAB栏滑动监听 */
        mViewPager.addOnPageChangeListener(new SpecialPageChangeListener(this));

        // Tip strip height is a quarter of the width minus 30, plus 25; e.g. 1080 px gives 1050 /
        // 4 = 262 with integer division, so 287.
        int width = (screenWidth - 30) / 4;
        mTipLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, width + 25));
    }
}
