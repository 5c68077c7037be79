package com.zalmetia.zllclient.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.adapter.TabPagerAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.fragment.member.AccountDetailFragment;
import com.zalmetia.zllclient.fragment.member.WithdrawAccountFragment;
import com.zalmetia.zllclient.fragment.member.WithdrawDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包：账户流水、提现明细、提现账户
 */
public class WalletAmtActivity extends BaseActivity {

    ViewPager viewPager;

    SlidingTabLayout tabLayout;

    private ArrayList<Fragment> fragments;

    private int[] tabTitleIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_amt);
        setTitle("我的钱包");

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.segment);

        setupAdapter();
        setupTabs();
    }

    public void setupAdapter() {
        fragments = new ArrayList<>();
        tabTitleIds = new int[]{R.string.wallet_seg_account_detail, R.string.wallet_seg_withdraw_detail,
                R.string.wallet_seg_withdraw_account};

        fragments.add(AccountDetailFragment.newInstance(true));
        fragments.add(WithdrawDetailFragment.newInstance(true));
        fragments.add(WithdrawAccountFragment.newInstance(true));

        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabTitleIds.length; i++) {
            tabTitles.add(getResources().getString(tabTitleIds[i]));
        }

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
    }

    private void setupTabs() {
        viewPager.setOffscreenPageLimit(tabTitleIds.length);
        tabLayout.setViewPager(viewPager);

        tabLayout.setOnTabSelectListener(new WalletTabSelectListener(this));

        viewPager.addOnPageChangeListener(new WalletPageChangeListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bar_action_wallet_recharge, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_wallet_recharge:
                // 充值：转账凭证提交后由 SubmitCertificateActivity 按 from 返回
                Intent intent = new Intent(WalletAmtActivity.this, RechargeActivity.class);
                intent.putExtra("from", "WalletAmtActivity");
                startActivityKeepingExtras(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
