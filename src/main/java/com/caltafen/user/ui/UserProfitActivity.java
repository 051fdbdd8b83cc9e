/*
 * The earnings screen. A ViewPager holds four ProfitFragment pages in the tab order today,
 * yesterday, this month and last month, each created with its time_type string. Pages push totals
 * back through setProfitAmounts, so the header shows whichever response came last. Pages ask
 * showProfitTip to explain a row, and ProfitPageChangeListener follows page switches.
 */
package com.caltafen.user.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.callbacks.ProfitBackClickListener;
import app.ui.callbacks.ProfitTipDialogListener;
import app.ui.callbacks.ProfitFragment;
import app.ui.callbacks.ProfitPageChangeListener;
import index.adapter.TabPagerAdapter;

import com.androidkun.xtablayout.XTabLayout;
import com.caltafen.base.BaseActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.CommentTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收益: one ProfitFragment page per period, each sending its time_type (1 today, 2 yesterday,
 * 3 this month, 4 last month). The header shows all_total and up_month_total of the latest
 * response; a row label's tap shows what that row counts.
 */
public class UserProfitActivity extends BaseActivity {

    /**
     * The header amounts are overwritten with each call to setProfitAmounts.
     */
    public TextView allTotalView, upMonthTotalView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profit);
    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new ProfitBackClickListener(this));
        allTotalView = findViewById(R.id.profit_all_total);
        upMonthTotalView = findViewById(R.id.profit_up_month_total);

        // Fragments and titles are matched by position.
        List<Fragment> fragments = new ArrayList<>();
        // The argument is the page's time_type: "1" today through "4" last month, in the same
        // order as the titles below.
        fragments.add(ProfitFragment.newInstance("1"));
        fragments.add(ProfitFragment.newInstance("2"));
        fragments.add(ProfitFragment.newInstance("3"));
        fragments.add(ProfitFragment.newInstance("4"));
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("今日");
        tabTitles.add("昨日");
        tabTitles.add("本月");
        tabTitles.add("上月");

        ViewPager viewPager = findViewById(R.id.view_pager);
        XTabLayout tabLayout = findViewById(R.id.tab_layout);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // A limit of four keeps every page alive, instead of destroying pages that are off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ProfitPageChangeListener(this));
        // In fixed mode the four tabs share the layout's width rather than scrolling.
        tabLayout.setTabMode(XTabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Takes the values as strings and shows them unchanged.
     */
    public void setProfitAmounts(String allTotal, String upMonthTotal) {
        allTotalView.setText(allTotal);
        upMonthTotalView.setText(upMonthTotal);
    }

    /**
     * flag is the one ProfitFragment gives each row: 2 my orders, 3 level-1 team, 4 level-2 team.
     */
    public void showProfitTip(int flag) {
        // Flags other than 2, 3 and 4 show nothing. All three cases close through a
        // ProfitTipDialogListener.
        switch (flag) {
            case 2:
                showTipDialog("我的订单", new ProfitTipDialogListener(this), "所选时间内您自己购买的有效订单数，及其预估收益");
                break;
            case 3:
                showTipDialog("一级成员订单", new ProfitTipDialogListener(this), "所选时间内您直接邀请的成员购买的有效订单数，及您从中获得的预估收益");
                break;
            case 4:
                showTipDialog("二级成员订单", new ProfitTipDialogListener(this), "所选时间内一级成员邀请的成员购买的有效订单数，及您从中获得的预估收益");
                break;
        }
    }
}
