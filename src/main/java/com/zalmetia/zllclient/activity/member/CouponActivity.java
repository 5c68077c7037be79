/*
 * Shows the member's coupons in two swipeable pages, an all-coupons page and a usable page, linked
 * to a SlidingTabLayout. onCreate finds the views, and setupAdapter builds the two CouponFragment
 * pages and their titles from string resources. setupTabs then links the tab strip and adds tab
 * and page listeners that receive this activity, and the pager opens on the second page.
 */
package com.zalmetia.zllclient.activity.member;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.adapter.TabPagerAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.fragment.member.CouponFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity {

    /**
     * 优惠券分页
     */
    ViewPager viewPager;

    /**
     * 提示信息区域
     */
    LinearLayout tipLayout;

    /**
     * 优惠券选项卡
     */
    SlidingTabLayout tabLayout;

    private ArrayList<Fragment> fragments;

    private int[] tabTitleIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        setTitle("优惠券");

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tipLayout = (LinearLayout) findViewById(R.id.tipLayout);
        tabLayout = (SlidingTabLayout) findViewById(R.id.segment);

        setupAdapter();
        setupTabs();

        // Index 1 is the second fragment, the one created with "1", so the screen opens on that
        // tab.
        viewPager.setCurrentItem(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fills fragments and tabTitleIds in matching order, so entry i of one pairs with entry i of
     * the other.
     */
    public void setupAdapter() {
        fragments = new ArrayList<>();
        tabTitleIds = new int[]{R.string.coupon_seg_all, R.string.coupon_seg_usable};

        fragments.add(CouponFragment.newInstance(true, ""));
        fragments.add(CouponFragment.newInstance(true, "1"));

        List<String> mTabTitles = new ArrayList<>();
        for (int i = 0; i < tabTitleIds.length; i++) {
            mTabTitles.add(getResources().getString(tabTitleIds[i]));
        }

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, mTabTitles));
    }

    /**
     * Must run after setupAdapter, which assigns tabTitleIds and gives the pager the adapter that
     * setViewPager reads.
     */
    private void setupTabs() {
        // A limit of 2 with two pages keeps both fragments alive while switching between them.
        viewPager.setOffscreenPageLimit(tabTitleIds.length);
        tabLayout.setViewPager(viewPager);

        tabLayout.setOnTabSelectListener(new CouponTabSelectListener(this));

        viewPager.addOnPageChangeListener(new CouponPageChangeListener(this));
    }

}
