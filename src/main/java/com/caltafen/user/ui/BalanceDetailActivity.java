/*
 * Shows the balance bill in three tabs. Each tab is a BalanceDetailFragment built with its own
 * filter string and paired with a title in TabPagerAdapter. initViews wires the tabs to the pager
 * and opens the tab held in initialTab.
 */
package com.caltafen.user.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import index.adapter.TabPagerAdapter;
import app.ui.callbacks.BalanceDetailBackListener;
import app.ui.callbacks.BalanceDetailFragment;

import com.androidkun.xtablayout.XTabLayout;
import com.caltafen.base.BaseActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.CommentTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 余额账单明细Activity
 */

public class BalanceDetailActivity extends BaseActivity {

    public int initialTab;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_balance_details);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {

        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new BalanceDetailBackListener(this));

        List<Fragment> fragments = new ArrayList<>();
        // The filter strings pair with the titles below by position ("-1" all, "1" income, "2"
        // expense), so reorder both lists together.
        fragments.add(BalanceDetailFragment.newInstance("-1"));
        fragments.add(BalanceDetailFragment.newInstance("1"));
        fragments.add(BalanceDetailFragment.newInstance("2"));

        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("收入");
        tabTitles.add("支出");

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);

        ViewPager viewPager = findViewById(R.id.view_pager);
        XTabLayout tabLayout = findViewById(R.id.tab_layout);

        viewPager.setAdapter(adapter);
        // A limit of 3 keeps the fragment of every tab alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setTabMode(XTabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        // Only the upper end is clamped: with three tabs, an initialTab of 5 opens tab 0.
        viewPager.setCurrentItem(initialTab >= fragments.size() ? 0 : initialTab);
    }
}
