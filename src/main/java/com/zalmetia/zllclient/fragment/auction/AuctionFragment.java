/*
 * Hosts the auction screen as two swipeable pages, a bid list and a record list, under a sliding
 * tab bar. On lazy init it inflates its layout, starts a worker thread that schedules a delayed
 * message to hide the loading view, then builds the pages and makes the tabs and pager follow each
 * other. The page fragments and tab titles are parallel lists that the pager adapter reads by
 * position.
 */
package com.zalmetia.zllclient.fragment.auction;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.custom.LazyFragment;
import com.zalmetia.zllclient.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 竞拍
 **/
public class AuctionFragment extends LazyFragment {
    private DisplayMetrics displayMetrics;
    private ArrayList<Fragment> fragments;
    private int screenWidth;
    private View rootView;
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    //选项卡标题
    private int[] tabTitleIds;

    /**
     * The lazy flag travels in the arguments bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static AuctionFragment newInstance(boolean lazy) {
        Bundle arg = new Bundle();
        arg.putBoolean("intent_boolean_lazyLoad", lazy);
        AuctionFragment fragment = new AuctionFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        context = getHostContext();
        inflateLayout(R.layout.fragment_auction);
        fragments = new ArrayList<>();
        // Runs before the views exist; it only queues a message that hides the loading view about
        // two seconds later.
        startRefreshTimer();
        initViews();
    }

    private void startRefreshTimer() {
        new Thread(new DelayedRefreshTask(this)).start();
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Drops a pending hide message so it cannot reach the fragment after its view is gone.
        handler.removeMessages(1);
    }

    /**
     * Built with the fragment and no Looper argument, so its messages are handled on the thread
     * that created the fragment, even when the worker thread sends them.
     */
    Handler handler = new AuctionHandler(this);

    private void initViews() {
        // Must keep the same length and order as fragments, because getPageTitle indexes this
        // array with the page position.
        tabTitleIds = new int[]{R.string.my_auction_bid_auction,
                R.string.my_auction_auction_record};
        fragments.add(BidAuctionFragment.newInstance(false));//竞拍列表
        fragments.add(AuctionRecordFragment.newInstance(true));//竞拍记录

        // Views are looked up in this fragment's own layout, which is not in the window yet when
        // the fragment comes back with a recreated screen.
        rootView = getRootView();

        viewPager = (ViewPager) ViewUtils.findView(rootView, R.id.viewPager);
        // The pages belong to this fragment, so they are saved and restored with it.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // With two pages a limit of 2 keeps both pages in memory while swiping, so neither is
        // rebuilt.
        viewPager.setOffscreenPageLimit(tabTitleIds.length);

        tabLayout = (SlidingTabLayout) ViewUtils.findView(rootView, R.id.segment);
        tabLayout.setViewPager(viewPager);
        // This listener moves the pager when a tab is tapped, and the page listener below moves
        // the tab when the page is swiped, keeping both in step.
        tabLayout.setOnTabSelectListener(new TabSelectListener(this));

        viewPager.addOnPageChangeListener(new PageChangeListener(this));//页改变监听器
        viewPager.setCurrentItem(0);//初始化显示的页面

        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width in pixels of the default display.
        screenWidth = displayMetrics.widthPixels;
    }

    /**
     * TabFragment适配器
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from fragments, so a title array shorter than this list would
            // fail in getPageTitle.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(tabTitleIds[position]);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
