/*
 * Lists settlement records one month at a time, with a title dropdown for order type and a month
 * picker. refreshData resets to page 1 and asks SettlementPresenterImpl for date and orderType;
 * the presenter answers through showSettlements, showEmpty or showError. The server's next_month
 * becomes date, so each later load fetches the month it named until next_month comes back empty.
 * page, date and fromDatePicker are shared between these callbacks and the listener objects that
 * receive this activity.
 */
package com.caltafen.order.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.order.contract.SettlementContract;
import app.order.datepicker.MonthPickerDialogFactory;
import app.order.presenter.SettlementPresenterImpl;
import app.order.settle.adapter.SettlementRecordAdapter;
import app.order.settle.ui.SettlementDateListener;
import app.order.settle.ui.SettlementLoadMoreListener;
import app.order.settle.ui.SettlementRefreshListener;
import app.order.settle.ui.SettlementRetryListener;
import app.storage.MessageUtils;
import com.caltafen.util.StatusBarUtils;

import com.caltafen.base.BaseActivity;
import com.caltafen.order.bean.SettlementRecordBean;
import com.caltafen.tbsgo.R;
import com.caltafen.view.layout.DataChangeView;
import com.nineoldandroids.view.ViewHelper;

import java.util.Calendar;
import java.util.List;

public class SettlementOrderActivity extends BaseActivity implements SettlementContract.SettlementView, View.OnClickListener {

    /**
     * Starts at "-1", the code for orders_all, so choosing orders_all first leaves the title and
     * data unchanged.
     */
    public String orderType;
    public ImageView arrowView;
    public View classifyView;

    public SettlementPresenterImpl mPresenter;
    /**
     * At 1, showSettlements replaces the list and any other value appends; showError lowers it by
     * one.
     */
    public int page;
    public DataChangeView dataView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public SettlementRecordAdapter recordAdapter;

    /**
     * Month sent with the next request; refreshData resets it to currentMonth unless
     * fromDatePicker is set, and each successful load moves it to next_month.
     */
    public String date;
    public String currentMonth;
    /**
     * While true, refreshData keeps date as already set and showSettlements ends load-more after
     * that single month.
     */
    public boolean fromDatePicker = false;

    public SettlementOrderActivity() {
        orderType = "-1";
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settlement_order);
        this.mPresenter = new SettlementPresenterImpl();
        // The presenter is attached before refreshData below, which calls loadSettlements on it
        // straight away.
        this.mPresenter.attachView(this);
        // currentMonth packs year times 100 plus the month; Calendar.MONTH is zero-based, so index
        // 0 adds 1 and index 11 adds 12, giving six digits for a four-digit year.
        Calendar now = Calendar.getInstance();
        // current month as yyyyMM
        currentMonth = String.valueOf(now.get(Calendar.YEAR) * 100 + (now.get(Calendar.MONTH) + 1));
        // The first load runs here; refreshData null-checks each view, so views not yet assigned
        // by initViews are skipped while the request still goes out.
        refreshData(true);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        View view = this.findViewById(R.id.status_bar_19);
        view.setVisibility(Build.VERSION.SDK_INT <= 21 ? View.VISIBLE : View.GONE);
        StatusBarUtils.setStatusBarLightMode(true, this);
        classifyView = findViewById(R.id.title_classify);
        arrowView = this.findViewById(R.id.view_title_arrow);
        this.findViewById(R.id.view_btn_back).setOnClickListener(this);
        this.findViewById(R.id.view_more_title).setOnClickListener(this);
        this.findViewById(R.id.view_title_layout).setOnClickListener(this);
        this.findViewById(R.id.title_classify_bg).setOnClickListener(this);
        this.findViewById(R.id.orders_all).setOnClickListener(this);
        this.findViewById(R.id.orders_mine).setOnClickListener(this);
        this.findViewById(R.id.orders_team1).setOnClickListener(this);
        this.findViewById(R.id.orders_team2).setOnClickListener(this);

        recyclerView = findViewById(R.id.recyler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter starts with no data; dataView is set as its empty view, so loading, empty
        // and error states all appear inside the list area.
        recordAdapter = new SettlementRecordAdapter(null);
        recordAdapter.setAnimationEnable(true);
        recordAdapter.getLoadMoreModule().setOnLoadMoreListener(new SettlementLoadMoreListener(this));

        this.dataView = new DataChangeView(this);
        this.dataView.setOnRefreshListener(new SettlementRetryListener(this));
        recordAdapter.setEmptyView(this.dataView);
        recyclerView.setAdapter(recordAdapter);

        refreshLayout = findViewById(R.id.swiper_layout);
        refreshLayout.setOnRefreshListener(new SettlementRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_btn_back:
                this.onBackPressed();
                break;
            case R.id.view_more_title:
                MonthPickerDialogFactory factory = new MonthPickerDialogFactory();
                factory.createDialog(this.getContext(), new SettlementDateListener(this)).show();
                break;
            case R.id.view_title_layout:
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

    /**
     * type must be non-null; every caller here passes a literal code.
     */
    private void selectOrderType(String type, boolean reload) {
        if(classifyView.isShown()) {
            ViewHelper.setRotation(arrowView, 0);
            classifyView.setVisibility(View.GONE);
        }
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
                title = "结算明细";
                break;
        }
        TextView titleView = this.findViewById(R.id.view_title);
        titleView.setText(title);
        // A new type reloads from page 1 and, unless fromDatePicker holds a picked month, from the
        // current month.
        if(reload) {
            refreshData(false);
        }
    }

    /**
     * Every call restarts at page 1. isRefresh matters only when the list already has rows: then the
     * swipe spinner turns on. An empty list shows the loading view whatever isRefresh is.
     */
    public void refreshData(boolean isRefresh) {
        if(recordAdapter != null) {
            // A type change calls with false, so rows already on screen stay visible without a
            // spinner until the reply arrives.
            if(recordAdapter.getData() == null || recordAdapter.getData().size() <= 0) {
                if(this.dataView != null) {
                    this.dataView.showLoadingView();
                }
            } else if(isRefresh) {
                if(this.refreshLayout != null) {
                    this.refreshLayout.setRefreshing(true);
                }
            }
        }
        page = 1;
        if(!fromDatePicker) {
            date = currentMonth;
        }
        mPresenter.loadSettlements(date, orderType);
    }

    @Override
    public void showSettlements(SettlementRecordBean bean) {
        if(this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }
        if(this.dataView != null) {
            this.dataView.reset();
        }
        if(recordAdapter != null) {
            // loadMoreComplete runs first to clear the pending load-more state; loadMoreEnd below
            // may then mark the end.
            recordAdapter.getLoadMoreModule().loadMoreComplete();
            // Page 1 (a first load, refresh, type or picked month) scrolls to the top and goes
            // through setList. The older months that load-more fetches go through addData.
            if(page == 1) {
                recyclerView.scrollTo(0, 0);
                recordAdapter.setList(bean.getList());
            }else {
                recordAdapter.addData(bean.getList());
            }
            // fromDatePicker and an empty next_month both lead to loadMoreEnd. Otherwise date
            // advances, so the next load asks for the month the server named.
            if(fromDatePicker) {
                recordAdapter.getLoadMoreModule().loadMoreEnd();
            }else if(TextUtils.isEmpty(bean.getNext_month())){
                recordAdapter.getLoadMoreModule().loadMoreEnd();
            }else {
                date = bean.getNext_month();
            }
        }
    }

    @Override
    public void showEmpty() {
        if(this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }
        if(this.dataView != null) {
            // The empty message puts the requested month value in front of the fixed text.
            this.dataView.showEmptyView(date + "当前月份数据为空", R.drawable.ic_empty_order);
        }
        if(recordAdapter != null) {
            recordAdapter.getLoadMoreModule().loadMoreEnd();
            // Rows are cleared only for the current month or page 1; an empty older month keeps
            // the rows already shown and just ends load-more.
            if(currentMonth.equals(date) || page == 1){
                recordAdapter.setList(null);
            }
        }
    }

    @Override
    public void showError(int code, String msg) {
        if(this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }
        if(this.dataView != null) {
            this.dataView.stopLoading();
        }
        if(recordAdapter != null) {
            // Marks the load-more footer as failed before choosing how to show msg.
            recordAdapter.getLoadMoreModule().loadMoreFail();
            List<SettlementRecordBean.ListBean> list = recordAdapter.getData();
            // A failure on page 1, or with no rows, shows msg in the error view; with rows on
            // screen it only toasts msg.
            if(page == 1 || list == null || list.size() <= 0) {
                if(this.dataView != null) {
                    this.dataView.showErrorView(msg);
                }
            }else {
                MessageUtils.showShortToast(msg);
            }
        }
        // Lowers page by one without going below 0: a failure at page 2 leaves 1, a failure at
        // page 1 leaves 0.
        if(page > 0) {
            page--;
        }
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void complete() {

    }
}
