/*
 * Shows the rebate order list as two tabbed pages in a ViewPager, under a title that doubles as a
 * dropdown for choosing whose orders to see. The intent supplies the starting tab ("index") and
 * the order type ("order_type"); initData applies the type, then builds one
 * RebateOrderListFragment per tab with it. Later dropdown picks change orderType and broadcast it
 * over EventBus instead of rebuilding the pages. initViews must run before initData, since
 * selectOrderType reads classifyView and arrowView.
 */
package com.caltafen.order.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.util.ApplicationManager;
import app.order.datepicker.MonthPickerDialogFactory;
import app.order.settle.ui.RebateDateSetListener;
import app.order.settle.ui.RebateOrderListFragment;
import app.order.settle.ui.RebateOrderPageListener;
import com.caltafen.util.StatusBarUtils;
import index.adapter.TabPagerAdapter;

import com.androidkun.xtablayout.XTabLayout;
import com.caltafen.base.BaseActivity;
import com.caltafen.start.model.bean.ConfigBean;
import com.caltafen.tbsgo.R;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class RebateOrderListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Starts null, so the first selectOrderType call always passes its duplicate check and sets
     * the title.
     */
    public String orderType;
    public ImageView arrowView;
    public View classifyView;

    public List<Fragment> fragments;
    public String[] titles;
    public int currentIndex;

    /**
     * setupViewPager creates one fragment per title, so the length of this array fixes the page
     * count.
     */
    public RebateOrderListActivity() {
        fragments = null;
        titles = new String[]{"全部订单", "有效订单"};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_rebate_order);
        // Read here and used only when setupViewPager picks the opening tab.
        currentIndex = getIntent().getIntExtra("index", 0);
    }

    @Override
    public void initData() {
        String type = getIntent().getStringExtra("order_type");
        selectOrderType(type, false);
        setupViewPager();
    }

    @Override
    public void initViews() {
        View view = this.findViewById(R.id.status_bar_19);
        // The status_bar_19 spacer is shown only on SDK 21 and below.
        view.setVisibility(Build.VERSION.SDK_INT <= 21 ? View.VISIBLE : View.GONE);
        StatusBarUtils.setStatusBarLightMode(true, this);
        this.findViewById(R.id.view_btn_back).setOnClickListener(this);
        this.findViewById(R.id.view_more_title).setOnClickListener(this);
        this.arrowView = this.findViewById(R.id.view_title_arrow);
        this.classifyView = this.findViewById(R.id.title_classify);

        // Order tips come from the ConfigBean cached under "app_config"; the tips view is shown
        // only when that text is non-empty.
        ConfigBean config = (ConfigBean) ApplicationManager.getInstance().getCacheManager().get("app_config");
        TextView tips = this.findViewById(R.id.order_tips);
        if(!TextUtils.isEmpty(config.getOrder_tips())) {
            tips.setText(config.getOrder_tips());
            tips.setVisibility(View.VISIBLE);
        }else {
            tips.setVisibility(View.GONE);
        }
        this.findViewById(R.id.view_title_layout).setOnClickListener(this);
        this.findViewById(R.id.title_classify_bg).setOnClickListener(this);
        this.findViewById(R.id.orders_all).setOnClickListener(this);
        this.findViewById(R.id.orders_mine).setOnClickListener(this);
        this.findViewById(R.id.orders_team1).setOnClickListener(this);
        this.findViewById(R.id.orders_team2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The four option ids map to order type codes: orders_all to -1, orders_mine to 1,
        // orders_team1 to 2, orders_team2 to 3.
        switch (v.getId()) {
            case R.id.view_btn_back:
                this.onBackPressed();
                break;
            case R.id.view_more_title:
                MonthPickerDialogFactory factory = new MonthPickerDialogFactory();
                // A picked month goes to RebateDateSetListener, which is handed this activity.
                factory.createDialog(this.getContext(), new RebateDateSetListener(this)).show();
                break;
            case R.id.view_title_layout:
                // The title row toggles the dropdown; the arrow turns to 180 degrees while it is
                // open and back to 0 when it closes.
                if(classifyView.isShown()) {
                    ViewHelper.setRotation(arrowView, 0);
                    classifyView.setVisibility(View.GONE);
                }else {
                    ViewHelper.setRotation(arrowView, 180);
                    classifyView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.title_classify_bg:
                ViewHelper.setRotation(arrowView, 0);
                classifyView.setVisibility(View.GONE);
                break;
            case R.id.orders_all:
                this.selectOrderType("-1", true);
                break;
            case R.id.orders_mine:
                this.selectOrderType("1", true);
                break;
            case R.id.orders_team1:
                this.selectOrderType("2", true);
                break;
            case R.id.orders_team2:
                this.selectOrderType("3", true);
                break;
        }
    }

    private void selectOrderType(String type, boolean reload) {
        // Any selection closes an open dropdown first, even one that then changes nothing.
        if(classifyView.isShown()) {
            ViewHelper.setRotation(arrowView, 0);
            classifyView.setVisibility(View.GONE);
        }
        // A null or empty type counts as "-1", so a missing order_type extra falls to the default
        // title.
        if(TextUtils.isEmpty(type)) {
            type = "-1";
        }
        // Picking the current type again returns here, with no title change and no event.
        if(type.equals(this.orderType)) {
            return;
        }
        this.orderType = type;
        String title;
        switch (orderType) {
            case "1":
                title = "只看我的";
                break;
            case "2":
                title = "一级成员";
                break;
            case "3":
                title = "二级成员";
                break;
            default:
                title = "订单明细";
                break;
        }
        TextView titleView = this.findViewById(R.id.view_title);
        titleView.setText(title);
        if(reload) {
            // Pages already built learn the new type through the default EventBus under the
            // FRESH_ORDER_LIST tag; initData passes false because setupViewPager then creates the
            // pages with orderType directly.
            EventBus.getDefault().post(orderType, "FRESH_ORDER_LIST");
        }
    }

    private void setupViewPager() {
        if(fragments == null) {
            this.fragments = new ArrayList<>();
        }
        // Clearing before refilling means a second call still yields exactly one fragment per
        // title.
        fragments.clear();
        List<String> titleList = new ArrayList();
        for(int i = 0; i < titles.length; i++) {
            fragments.add(RebateOrderListFragment.newInstance(i, orderType));
            titleList.add(titles[i]);
        }
        ViewPager pager = this.findViewById(R.id.view_pager);
        XTabLayout tabLayout = this.findViewById(R.id.tab_layout);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titleList);
        pager.setAdapter(adapter);
        // The offscreen limit equals the page count, 2 here, so both pages stay alive while
        // switching tabs.
        pager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(pager);
        pager.setCurrentItem(currentIndex);
        pager.addOnPageChangeListener(new RebateOrderPageListener(this));
    }
}
