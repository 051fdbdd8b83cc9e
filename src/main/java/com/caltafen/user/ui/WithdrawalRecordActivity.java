/*
 * Lists the user's withdrawal records, with pull-to-refresh and load-more paging through
 * WithdrawalRecordPresenter. pageIndex is shared with the listener classes through the static
 * accessors: loadData resets it to 1, incrementPageIndex advances it, and showError steps it back
 * after a failure. Results come back through showWithdrawalRecords, which replaces the list for
 * page 1 and appends for later pages, or through showEmpty, which ends paging. A DataChangeView is
 * the adapter's empty view and shows loading, empty or error states when there are no rows.
 */
package com.caltafen.user.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mvp.contract.WithdrawalRecordContract;
import app.mvp.presenter.WithdrawalRecordPresenter;
import app.ui.callbacks.WithdrawalRecordSwipeListener;
import app.ui.callbacks.WithdrawalRecordItemClickListener;
import app.ui.callbacks.WithdrawalRecordLoadMoreListener;
import app.ui.callbacks.WithdrawalRecordRefreshListener;
import app.ui.callbacks.WithdrawalRecordBackListener;
import app.core.user.ui.adapter.WithdrawalRecordAdapter;
import app.storage.MessageUtils;

import com.caltafen.base.BaseActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.user.model.bean.WithdrawalRecordBean;
import com.caltafen.view.layout.DataChangeView;
import com.caltafen.view.widget.CommentTitleView;

import java.util.List;

/**
 * 提现记录
 */

public class WithdrawalRecordActivity extends BaseActivity implements WithdrawalRecordContract.WithdrawalRecordView {

    public WithdrawalRecordPresenter mPresenter;
    /**
     * Current page, numbered from 1 after loadData.
     */
    public int pageIndex;
    public SwipeRefreshLayout swipeLayout;
    public WithdrawalRecordAdapter adapter;
    public DataChangeView dataView;

    // Accessors used by the listener classes of this screen
    public static WithdrawalRecordPresenter getPresenter(WithdrawalRecordActivity activity) {
        return activity.mPresenter;
    }

    public static int getPageIndex(WithdrawalRecordActivity activity) {
        return activity.pageIndex;
    }

    // Returns the page index before incrementing it
    public static int incrementPageIndex(WithdrawalRecordActivity activity) {
        // Post-increment: with pageIndex 2, this returns 2 and leaves 3.
        return activity.pageIndex++;
    }

    public static DataChangeView getDataView(WithdrawalRecordActivity activity) {
        return activity.dataView;
    }

    /**
     * Stores the new index and returns the value it stored.
     */
    public static int setPageIndex(WithdrawalRecordActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return pageIndex;
    }

    public static void requestLoadData(WithdrawalRecordActivity activity, boolean showRefreshing) {
        activity.loadData(showRefreshing);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdrawal_record);
        mPresenter = new WithdrawalRecordPresenter();
        mPresenter.attachView(this);

        loadData(true);
    }

    /**
     * Restarts from page 1. While adapter is still null, no indicator is set and only the request
     * is sent.
     */
    private void loadData(boolean showRefreshing) {

        // With rows already shown, the pull spinner appears only when showRefreshing is true. With
        // an empty list, the empty view shows its loading state instead.
        if (adapter != null) {
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                if (showRefreshing && swipeLayout != null) swipeLayout.setRefreshing(true);
            } else {
                if (dataView != null) {
                    dataView.startLoading();
                }
            }
        }
        // Resetting before the request makes showWithdrawalRecords replace the list instead of
        // appending to it.
        pageIndex = 1;
        mPresenter.loadWithdrawalRecords(pageIndex);
    }

    @Override
    public void showError(int code, String msg) {

        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }

        if (dataView != null) {
            dataView.stopLoading();
        }

        if (adapter != null) {
            // Marks the pending load-more as failed.
            adapter.getLoadMoreModule().loadMoreFail();

            List<WithdrawalRecordBean.ListBean> data = adapter.getData();
            // With no rows, the error state replaces the empty view. With rows, the list stays and
            // a toast shows the message.
            if (data == null || data.size() == 0) {

                if (dataView != null) dataView.showErrorState(msg);
            } else {
                MessageUtils.showShortToast(msg);
            }
        }

        // Rolls back the page that failed, for example from 3 to 2. A failed first page drops it
        // to 0 until the next loadData sets it to 1 again.
        if (pageIndex > 0) pageIndex--;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void initViews() {

        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new WithdrawalRecordBackListener(this));

        RecyclerView recyclerView = findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        adapter = new WithdrawalRecordAdapter();
        adapter.setAnimationEnable(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new WithdrawalRecordLoadMoreListener(this));

        dataView = new DataChangeView(this);
        dataView.setOnRefreshListener(new WithdrawalRecordRefreshListener(this));
        // dataView is the adapter's empty view, shown in place of rows when the list is empty.
        adapter.setEmptyView(dataView);

        recyclerView.setAdapter(adapter);

        swipeLayout = findViewById(R.id.swiper_layout);
        swipeLayout.setOnRefreshListener(new WithdrawalRecordSwipeListener(this));

        adapter.setOnItemClickListener(new WithdrawalRecordItemClickListener(this));
    }

    @Override
    public void showWithdrawalRecords(List<WithdrawalRecordBean.ListBean> records) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }

        if (dataView != null) {
            // The empty view is switched to its empty state before the rows are set, so a page 1
            // with no records shows that state.
            dataView.showEmptyState();
        }

        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreComplete();

            // The first page goes through setList. Later pages are appended with addData.
            if (1 == pageIndex) {
                adapter.setList(records);
            } else {
                adapter.addData(records);
            }
        }
    }

    @Override
    public void showEmpty() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }

        if (dataView != null) {
            dataView.showEmptyState();
        }

        if (adapter != null) {

            // loadMoreEnd stops further load-more requests. When page 1 is empty, any earlier rows
            // are also cleared.
            adapter.getLoadMoreModule().loadMoreEnd();

            if (1 == pageIndex) {
                adapter.setList(null);
            }
        }
    }
}
