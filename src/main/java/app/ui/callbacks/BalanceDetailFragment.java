/*
 * Shows a paged, pull-to-refresh list of balance records of one type, and a presenter answers each
 * request through showBalanceDetail, showEmpty or showError. Listener classes in this package
 * reach the fragment's private state through the static helpers at the end. pageIndex is shared by
 * all of them: fresh loads set it to 1, load-more raises it before asking, and an error lowers it
 * again. Loading starts when the fragment becomes visible, through a 50 ms timer that waits until
 * the view is ready and acts only while firstLoad holds, or on resume, through reloadData.
 */
package app.ui.callbacks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caltafen.tbsgo.R;
import com.caltafen.user.model.bean.BalanceDetailBean;
import com.caltafen.view.layout.DataChangeView;

import app.ui.base.BaseFragment;
import app.ui.base.RxBasePresenter;
import app.mvp.contract.BalanceDetailContract;
import app.mvp.presenter.BalanceDetailPresenter;
import app.core.user.ui.adapter.BalanceDetailAdapter;
import app.storage.MessageUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

// Balance Detail fragment 列表详情

public class BalanceDetailFragment extends BaseFragment<BalanceDetailPresenter> implements BalanceDetailContract.BalanceDetailView {

    public static final String TAG = "BalanceDetailFragment";
    public BalanceDetailAdapter adapter;
    /**
     * Page of the request last sent. Fresh loads set 1, load-more raises it before asking, and
     * showError lowers it again.
     */
    public int pageIndex;
    /**
     * Record type sent with every load, read from the "type" argument.
     */
    public String type;
    public SwipeRefreshLayout swipeLayout;
    public DataChangeView loadingView;
    /**
     * Stays true until a page or an empty answer arrives. Only the visibility timer path checks
     * it, so that path never loads again once data has come. showError leaves it true, so the next
     * switch to visible tries again.
     */
    public boolean firstLoad = true;

    /**
     * The type is stored under "type" and read back in onCreate.
     */
    public static Fragment newInstance(String type) {
        Fragment fragment = new BalanceDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_balance_detail;
    }

    @Override
    public void initViews() {
        RecyclerView recyclerView = findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // Starts with no rows, and rows arrive only through setList and addData in the answer
        // callbacks.
        adapter = new BalanceDetailAdapter(null);
        adapter.setAnimationEnable(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new BalanceDetailLoadMoreListener(this));
        loadingView = new DataChangeView(getActivity());
        loadingView.setOnRefreshListener(new BalanceDetailRefreshListener(this));
        // The loading view is the adapter's empty view, so its loading, empty and error states
        // show only while the list has no rows.
        adapter.setEmptyView(loadingView);
        recyclerView.setAdapter(adapter);
        swipeLayout = findViewById(R.id.swiper_layout);
        swipeLayout.setOnRefreshListener(new BalanceDetailSwipeRefreshListener(this));
        adapter.setOnItemClickListener(new BalanceDetailItemClickListener(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // A null bundle, a missing key and an empty string all end up as "-1", so every request
        // carries a type.
        if (TextUtils.isEmpty(type)) {
            type = "-1";
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter exists only from this point on, which is why onResumeRefresh and the
        // listeners check mPresenter for null.
        mPresenter = new BalanceDetailPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onResumeRefresh() {
        super.onResumeRefresh();
        // Skipping while a request runs keeps two page-1 loads from overlapping. Passing true lets
        // the swipe spinner show when rows are already on screen.
        if (mPresenter != null && !mPresenter.isLoading()) {
            reloadData(true);
        }
    }

    @Override
    public void onPauseRefresh() {
        super.onPauseRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the switch to visible starts a fetch. It goes through the timer, which checks that
        // the view exists first.
        if (isVisibleToUser) {
            scheduleFetch();
        }
    }

    @Override
    public void showBalanceDetail(BalanceDetailBean info) {
        // Page 1 goes through setList and later pages through addData, chosen by the current
        // pageIndex.
        firstLoad = false;
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        // This sets the empty state, which only shows if the answer left the list without rows.
        if (loadingView != null) {
            loadingView.showEmptyView();
        }
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreComplete();
            if (1 == pageIndex) {
                adapter.setList(info.getList());
            } else {
                adapter.addData(info.getList());
            }
        }
    }

    @Override
    public void showError(int errorCode, String msg) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (loadingView != null) {
            loadingView.stopLoading();
        }
        if (adapter != null) {
            // Marks the load-more footer as failed.
            adapter.getLoadMoreModule().loadMoreFail();
            List<BalanceDetailBean.ListBean> list = adapter.getData();
            // When rows are on screen, the list stays and only a toast shows. When there are none,
            // the full error view shows msg and offers a retry through
            // BalanceDetailRefreshListener.
            if (list != null && list.size() > 0) {
                MessageUtils.showShortToast(msg);
            } else {
                if (loadingView != null) {
                    loadingView.showErrorView(msg);
                }
            }
        }
        // Example: load-more raised pageIndex from 1 to 2 and page 2 failed. The value drops back
        // to 1, so the next load-more asks for page 2 again. The guard stops the value from going
        // below 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void showEmpty() {
        firstLoad = false;
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (loadingView != null) {
            loadingView.showEmptyView();
        }
        if (adapter != null) {
            // Tells the adapter there are no further pages, so load-more stops firing.
            adapter.getLoadMoreModule().loadMoreEnd();
            if (1 == pageIndex) {
                // Only page 1 passes null to setList; later empty pages leave the data untouched here.
                adapter.setList(null);
            }
        }
    }

    private void scheduleFetch() {
        // Waits 50 ms on the io scheduler, then runs BalanceDetailTimer on the main thread. The
        // timer either fetches or schedules another 50 ms wait.
        rx.Observable.timer(50L, TimeUnit.MILLISECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BalanceDetailTimer(this));
    }

    private void fetchData() {
        // After the first answer this path does nothing, and later reloads come from resume, swipe
        // or retry.
        if (firstLoad) {
            if (adapter != null && mPresenter != null && !mPresenter.isLoading()) {
                pageIndex = 1;
                // The full loading view only replaces an empty list, so existing rows stay visible
                // while page 1 reloads.
                if (adapter.getData().size() <= 0 && loadingView != null) {
                    loadingView.showLoadingView();
                }
                mPresenter.loadBalanceDetail(pageIndex, type);
            }
        }
    }

    /**
     * Requires mPresenter to be set. An empty list shows the full loading view; otherwise the
     * swipe spinner appears only when isSwipe is true. Restarts at page 1, unless a request is still
     * running: its answer then ends the refresh.
     */
    private void reloadData(boolean isSwipe) {
        if (mPresenter.isLoading()) {
            return;
        }
        if (adapter != null) {
            if (adapter.getData() == null || adapter.getData().size() <= 0) {
                if (loadingView != null) {
                    loadingView.showLoadingView();
                }
            } else {
                if (isSwipe && swipeLayout != null) {
                    swipeLayout.setRefreshing(true);
                }
            }
        }
        pageIndex = 1;
        mPresenter.loadBalanceDetail(pageIndex, type);
    }

    /**
     * This getter and the five below all return the same mPresenter typed as RxBasePresenter, and
     * callers cast it back to BalanceDetailPresenter.
     */
    public static RxBasePresenter getPresenter(BalanceDetailFragment fragment) {
        return fragment.mPresenter;
    }

    public static RxBasePresenter getLoadingPresenter(BalanceDetailFragment fragment) {
        return fragment.mPresenter;
    }

    public static RxBasePresenter getRequestPresenter(BalanceDetailFragment fragment) {
        return fragment.mPresenter;
    }

    public static RxBasePresenter getRefreshRequestPresenter(BalanceDetailFragment fragment) {
        return fragment.mPresenter;
    }

    public static RxBasePresenter getRefreshLoadingPresenter(BalanceDetailFragment fragment) {
        return fragment.mPresenter;
    }

    public static RxBasePresenter getRefreshPresenter(BalanceDetailFragment fragment) {
        return fragment.mPresenter;
    }

    public static int getPageIndex(BalanceDetailFragment fragment) {
        return fragment.pageIndex;
    }

    public static int setPageIndex(BalanceDetailFragment fragment, int index) {
        fragment.pageIndex = index;
        return fragment.pageIndex;
    }

    // Returns the index before it was increased
    public static int nextPageIndex(BalanceDetailFragment fragment) {
        // Example: with pageIndex 1 this returns 1 and leaves 2, so the load-more listener reads
        // getPageIndex afterwards to get 2.
        return fragment.pageIndex++;
    }

    public static String getType(BalanceDetailFragment fragment) {
        return fragment.type;
    }

    public static DataChangeView getLoadingView(BalanceDetailFragment fragment) {
        return fragment.loadingView;
    }

    public static SwipeRefreshLayout getSwipeLayout(BalanceDetailFragment fragment) {
        return fragment.swipeLayout;
    }

    /**
     * These three bridges let the package listeners and the timer reach the private reload and
     * fetch methods.
     */
    public static void reloadDataFor(BalanceDetailFragment fragment, boolean isSwipe) {
        fragment.reloadData(isSwipe);
    }

    public static void startDelayedFetch(BalanceDetailFragment fragment) {
        fragment.scheduleFetch();
    }

    public static void fetchNow(BalanceDetailFragment fragment) {
        fragment.fetchData();
    }
}
