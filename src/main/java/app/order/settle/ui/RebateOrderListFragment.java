/*
 * Shows one tab of rebate orders as a month-by-month list with pull-to-refresh, load-more, a retry
 * view and, for type 1, a status filter. Loads start on becoming visible (through a delayed
 * readiness check), on a swipe, a retry, a filter change, a picked month or a FRESH_ORDER_LIST
 * event. All of them go through RebateOrderPresenterImpl, which calls back into showRebateOrders,
 * showEmpty or showError. Shared fields carry the request state between these paths: date,
 * currentMonth, page and fromDatePicker.
 */
package app.order.settle.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.order.contract.RebateOrderContract;
import app.order.presenter.RebateOrderPresenterImpl;
import app.order.settle.adapter.RebateOrderAdapter;
import app.storage.AppUtils;
import app.storage.MessageUtils;
import app.ui.base.BaseFragment;
import app.ui.decoration.SpacingItemDecoration;

import com.caltafen.order.bean.RebateOrderBean;
import com.caltafen.tbsgo.R;
import com.caltafen.view.layout.DataChangeView;

import rx.Observable;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 返点列表
 */
public class RebateOrderListFragment extends BaseFragment<RebateOrderPresenterImpl> implements RebateOrderContract.RebateOrderView{

    public static final String TAG = "RebateOrderListFragment";
    /**
     * Tab kind read from the arguments; initViews uses it to choose the starting status and
     * whether the filter is shown.
     */
    public int type;
    public RecyclerView recyclerView;
    public RebateOrderAdapter adapter;
    public DataChangeView dataView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Not sent with requests. A value of 1 makes the next result replace the list, and any other
     * value appends it. Load-more increments it and showError steps it back.
     */
    public int page;
    /**
     * Status code sent with each request. initViews sets it and RebateFilterListener changes it.
     */
    public String status;
    public String currentMonth;
    /**
     * Gates loadFirstPage. It is true at first and after FRESH_ORDER_LIST, and false once a list or
     * empty result is shown.
     */
    public boolean needRefresh = true;
    /**
     * True after a month is picked. showRebateOrders then ends load-more, and refreshData keeps
     * the picked date.
     */
    public boolean fromDatePicker = false;
    /**
     * Month sent with the next request. After each success it becomes the response's next_month,
     * which load-more then sends.
     */
    public String date;
    /**
     * Falls back to -1 when the argument is empty, and is replaced by each FRESH_ORDER_LIST event.
     */
    public String orderType;

    public static Fragment newInstance(int type,String orderType) {
        Fragment fragment = new RebateOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("order_type",orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void requestScheduleLoad(RebateOrderListFragment fragment) {
        fragment.scheduleLoad();
    }

    public static void requestLoadFirstPage(RebateOrderListFragment fragment) {
        fragment.loadFirstPage();
    }

    public static void requestRefreshData(RebateOrderListFragment fragment, boolean isRefresh) {
        fragment.refreshData(isRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rebate_order_list;
    }

    @Override
    public void initViews() {
        // Type 0 sends an empty status, 1 starts with 12 and shows the filter, and 2 sends 13. Any
        // other type leaves status null.
        if (type == 0) {
            status = "";
            setFilterVisible(false);
        } else if (1 == type) {
            status = "12";
            setFilterVisible(true);
        } else if (2 == type) {
            status = "13";
            setFilterVisible(false);
        }
        recyclerView = findViewById(R.id.recyler_view);
        recyclerView.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(10.0F)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // The adapter starts without data. dataView serves as its empty view and shows the
        // loading, empty and error states.
        adapter = new RebateOrderAdapter(null);
        adapter.setAnimationEnable(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new RebateLoadMoreListener(this));
        dataView = new DataChangeView(getActivity());
        dataView.setOnRefreshListener(new RebateRetryListener(this));
        adapter.setEmptyView(dataView);
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.swiper_layout);
        refreshLayout.setOnRefreshListener(new RebateSwipeListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type",0);
            orderType = args.getString("order_type");
        }
        // Covers both an empty argument and a missing argument bundle.
        if (TextUtils.isEmpty(orderType)) {
            orderType = "-1";
        }
        // Registered here and unregistered in onDestroy, so freshList receives events for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter exists only from this point on. loadFirstPage and the listeners check it
        // for null, but refreshData and loadMonth do not, so they need it already set.
        mPresenter = new RebateOrderPresenterImpl();
        mPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A load is scheduled each time the page becomes visible. loadFirstPage decides whether it
        // actually fetches.
        if (isVisibleToUser) {
            scheduleLoad();
        }
    }

    private void loadFirstPage() {
        // Also skipped before initViews has built the adapter.
        if (!needRefresh || adapter == null) {
            return;
        }
        if (mPresenter == null || mPresenter.isLoading()) {
            return;
        }
        page = 1;
        // The loading view appears only over an empty list, so reloads keep existing rows visible.
        if (adapter != null && adapter.getData().size() <= 0) {
            if (dataView != null) {
                dataView.startLoading();
            }
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so index 0 gives 1, and year*100+1 gives a yyyyMM value
        // ending in 01.
        int month = calendar.get(Calendar.MONTH) + 1;
        currentMonth = String.valueOf(year * 100 + month);
        // A first load always resets the requested month to today's, discarding any next_month or
        // picked month.
        this.date = currentMonth;
        mPresenter.loadRebateOrders(date, status, orderType);
    }

    private void scheduleLoad() {
        Observable.timer(50L, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RebateDelayCallback(this));
    }

    private void setFilterVisible(boolean isShow) {
        View splitLine = findViewById(R.id.top_line);
        RadioGroup filterLayout = findViewById(R.id.filter_layout);
        if (isShow) {
            splitLine.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.VISIBLE);
            filterLayout.setOnCheckedChangeListener(new RebateFilterListener(this));
        } else {
            splitLine.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
        }
    }

    private void refreshData(boolean isRefresh) {
        if (adapter != null) {
            // With rows present, isRefresh decides whether to start the swipe spinner. With none,
            // the empty view shows loading instead.
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                if (isRefresh) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(true);
                    }
                }
            } else {
                if (dataView != null) {
                    dataView.startLoading();
                }
            }
        }
        page = 1;
        // A picked month survives a refresh; otherwise the request goes back to currentMonth.
        if (!fromDatePicker) {
            this.date = currentMonth;
        }
        mPresenter.loadRebateOrders(date, status, orderType);
    }

    @Subscriber(tag = "FRESH_ORDER_LIST")
    private void freshList(String orderType) {
        needRefresh = true;
        // The event payload replaces the order type for every later request.
        this.orderType = orderType;
        // Hidden pages reload later through loadFirstPage, since needRefresh is now true.
        if (getUserVisibleHint()) {
            refreshData(false);
        }
    }

    public void loadMonth(String month, boolean fromDatePicker) {
        this.date = month;
        this.fromDatePicker = fromDatePicker;
        if (dataView != null) {
            dataView.startLoading();
        }
        page = 1;
        mPresenter.loadRebateOrders(date, status, orderType);
    }

    @Override
    public void showRebateOrders(RebateOrderBean bean) {
        // Stops loadFirstPage from reloading on later visibility changes.
        needRefresh = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (dataView != null) {
            dataView.hide();
        }
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreComplete();
            // Page 1 (a first load, refresh, filter or picked month) replaces the list; the older
            // months that load-more fetches append.
            if (page == 1) {
                recyclerView.scrollTo(0, 0);
                adapter.setList(bean.getList());
            } else {
                adapter.addData(bean.getList());
            }
            // A picked month is shown alone, so paging stops and date is not advanced.
            if (fromDatePicker) {
                adapter.getLoadMoreModule().loadMoreEnd();
                return;
            }
            // An empty next_month ends paging; otherwise date becomes that month for the next
            // load-more.
            if (TextUtils.isEmpty(bean.getNext_month())) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                date = bean.getNext_month();
            }
        }
    }

    @Override
    public void showEmpty() {
        needRefresh = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (dataView != null) {
            dataView.showEmpty(date + "当前月份数据为空", R.drawable.ic_empty_order);
        }
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreEnd();
            // The list is cleared for today's month or for a first page. An empty later month
            // reached by load-more keeps the rows already shown and only ends paging.
            if (currentMonth.equals(date)) {
                adapter.setList(null);
            } else if (1 == page) {
                adapter.setList(null);
            }
        }
    }

    @Override
    public void showError(int code, String msg) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (dataView != null) {
            dataView.stopLoading();
        }
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreFail();
            List<RebateOrderBean.ListBean> data = adapter.getData();
            // An empty list or a failed first page shows the error in the empty view. A failed
            // later page keeps the rows and shows a toast instead.
            if (data == null || data.size() <= 0 || 1 == page) {
                if (dataView != null) {
                    dataView.showError(msg);
                }
            } else {
                MessageUtils.showShortToast(msg);
            }
        }
        // Undoes the increment made by load-more, so a failure at page 3 returns it to 2. It never
        // drops below 0.
        if (page > 0) {
            page--;
        }
    }
}
