/*
 * Shows one goods category as a two-column grid, with a banner and menu header, pull-to-refresh,
 * load-more paging and an empty or error view. The id comes from the arguments set by newInstance.
 * onViewCreated creates the presenter, which later calls back showGoods, showEmptyGoods or
 * showGoodsError. Page 1 replaces the list and the header data, and later pages are appended.
 * pageNo and refreshable are shared by the load paths and the callbacks. The public static helpers
 * let the separate listener classes, which are each built with this fragment, reach its fields,
 * its presenter and its private loaders.
 */
package app.index.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.storage.MessageUtils;
import app.storage.AppUtils;

import app.ui.base.BaseFragment;

import app.core.util.ApplicationManager;

import index.contract.GoodsContract;
import app.index.mine.GoodsByIdPresenter;

import index.adapter.GoodsListAdapter;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.index.view.IndexHeadLayout;
import com.caltafen.tbsgo.R;
import com.caltafen.view.layout.DataChangeView;

import rx.schedulers.Schedulers;

import app.ui.decoration.SpacingItemDecoration;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Also registers as a java.util.Observer with ApplicationManager, so app-wide messages can turn
 * pull-to-refresh on and off.
 */
public class IndexGoodsListFragment extends BaseFragment<GoodsByIdPresenter> implements GoodsContract.GoodsView, Observer {
    public static final String TAG = "IndexGoodsListFragment";
    public RecyclerView recyclerView;
    public GoodsListAdapter adapter;
    public String id;
    public SwipeRefreshLayout swipeLayout;
    public DataChangeView emptyView;
    /**
     * Starts at 0 and is set to 1 by every first-page load. showGoods and showEmptyGoods read it
     * to choose between replacing and appending, and a failed load moves it back one step.
     */
    public int pageNo; //分页
    public IndexHeadLayout headLayout;
    public HomeFragment tabFragment;
    /**
     * Starts true and is cleared by the first successful or empty result, so
     * loadFirstPageIfVisible loads only until data has arrived once. An error leaves it true, so a
     * later visible load can retry.
     */
    public boolean refreshable = true;

    /**
     * All six presenter accessors return the same mPresenter, which is null until onViewCreated
     * runs.
     */
    public static GoodsByIdPresenter presenterOf(IndexGoodsListFragment fragment) {
        return fragment.mPresenter;
    }

    public static GoodsByIdPresenter loadingCheckPresenterOf(IndexGoodsListFragment fragment) {
        return fragment.mPresenter;
    }

    public static GoodsByIdPresenter loadPresenterOf(IndexGoodsListFragment fragment) {
        return fragment.mPresenter;
    }

    public static GoodsByIdPresenter refreshPresenterOf(IndexGoodsListFragment fragment) {
        return fragment.mPresenter;
    }

    public static GoodsByIdPresenter refreshLoadingCheckPresenterOf(IndexGoodsListFragment fragment) {
        return fragment.mPresenter;
    }

    public static GoodsByIdPresenter refreshLoadPresenterOf(IndexGoodsListFragment fragment) {
        return fragment.mPresenter;
    }

    public static String idOf(IndexGoodsListFragment fragment) {
        return fragment.id;
    }

    public static int pageNoOf(IndexGoodsListFragment fragment) {
        return fragment.pageNo;
    }

    /**
     * Lets a listener outside the class change the page number that the next loadPage call and the
     * result callbacks use.
     */
    public static void setPageNo(IndexGoodsListFragment fragment, int pageNo) {
        fragment.pageNo = pageNo;
    }

    public static void incrementPageNo(IndexGoodsListFragment fragment) {
        fragment.pageNo++;
    }

    public static IndexHeadLayout headLayoutOf(IndexGoodsListFragment fragment) {
        return fragment.headLayout;
    }

    public static DataChangeView loadingViewOf(IndexGoodsListFragment fragment) {
        return fragment.emptyView;
    }

    public static SwipeRefreshLayout swipeLayoutOf(IndexGoodsListFragment fragment) {
        return fragment.swipeLayout;
    }

    public static HomeFragment tabFragmentOf(IndexGoodsListFragment fragment) {
        return fragment.tabFragment;
    }

    /**
     * Exposes the private loaders to the listener classes built in initViews, which live in their
     * own files.
     */
    public static void callDelayedLoad(IndexGoodsListFragment fragment) {
        fragment.delayedLoad();
    }

    public static void callLoadFirstPageIfNeeded(IndexGoodsListFragment fragment) {
        fragment.loadFirstPageIfVisible();
    }

    public static void callReloadFirstPage(IndexGoodsListFragment fragment, boolean isFromUser) {
        fragment.reloadFirstPage(isFromUser);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_goods_list;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void complete() {
    }

    /**
     * The category id passed here is read back in onCreate under the key "id".
     */
    public static Fragment newInstance(String id) {
        Fragment fragment = new IndexGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recyler_view);
        recyclerView.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(8.0F)));
        // Two spans per row, with 8 dp of spacing from the decoration added just above.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setHasFixedSize(true);
        // The adapter starts with no data, so the empty view is what shows until the first page
        // arrives.
        adapter = new GoodsListAdapter(null);
        adapter.setAnimationEnable(true);
        // Each listener gets this fragment and works through the static helpers above.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new IndexLoadMoreListener(this));

        headLayout = new IndexHeadLayout(getContext());
        adapter.addHeaderView(headLayout);
        headLayout.setOnMultiItemClickListener(new IndexHeadListener(this));

        emptyView = new DataChangeView(getActivity());
        emptyView.setOnRefreshListener(new IndexRefreshListener(this));
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        swipeLayout = findViewById(R.id.swiper_layout);
        //下啦刷新监听
        swipeLayout.setOnRefreshListener(new IndexSwipeRefreshListener(this));
        // Attach and scroll events are handled outside the class, through the same helpers.
        recyclerView.addOnChildAttachStateChangeListener(new IndexChildAttachListener(this));
        recyclerView.addOnScrollListener(new IndexScrollListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, id stays null and is still passed to loadPage.
        if (bundle != null) {
            id = bundle.getString("id");
        }

    }

    @Override
    public void onDestroy() {
        // Pairs with addObserver in onViewCreated, so the manager stops calling update on a
        // destroyed fragment.
        ApplicationManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the parent reference taken in onViewCreated once the fragment leaves its parent.
        tabFragment = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (headLayout != null) {
            headLayout.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (headLayout != null) {
            headLayout.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ApplicationManager.getInstance().addObserver(this);
        mPresenter = new GoodsByIdPresenter();
        mPresenter.attachView(this);
        // The cast requires the parent fragment to be a HomeFragment, or it throws
        // ClassCastException.
        tabFragment = (HomeFragment) getParentFragment();
    }


    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // Skips the reload while a request is in flight, so becoming visible twice fires only one
        // page-1 request.
        if (null != mPresenter && !mPresenter.isLoading()) {
            recyclerView.scrollTo(0, 0);
            reloadFirstPage(true);
        }
    }

    @Override
    public void onInvisibleToUser() {
        super.onInvisibleToUser();
        if (headLayout != null) {
            headLayout.onPause();
        }
    }


    /**
     * 商品列表展示
     */
    @Override
    public void showGoods(IndexGoodsListBean dataBean) {
        // Stops loadFirstPageIfVisible from loading again now that data has arrived.
        refreshable = false;  // 更新刷新状态为false
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (emptyView != null) {
            emptyView.showEmpty();
        }
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreComplete();
            // Only page 1 resets the header and replaces the list. For example, pageNo 3 appends
            // its items after pages 1 and 2.
            if (1 == pageNo) {
                headLayout.setData(dataBean.getAdv(), dataBean.getMenu_config());
                adapter.setList(dataBean.getItems_list());
            } else {
                adapter.addData(dataBean.getItems_list());
            }

        }
    }

    @Override
    public void showEmptyGoods() {
        refreshable = false;
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        // 空布局
        if (emptyView != null) {
            emptyView.showEmpty();
        }

        if (adapter != null) {
            // Signals the load-more footer that no further pages exist. On page 1 the list is also
            // cleared, so only the empty view remains.
            adapter.getLoadMoreModule().loadMoreEnd();
            if (1 == pageNo) {
                adapter.setList(null);
            }
        }
    }


    /**
     * 商品列表展示失败
     */
    @Override
    public void showGoodsError(int errorCode, String errorMsg) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        // 空布局
        if (emptyView != null) {
            emptyView.stopLoading();
        }
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreFail();
            // With items already on screen, the error is only a toast and the list stays. With no
            // items, the message goes into the empty view.
            List<IndexGoodsListBean.ItemsListBean> list = adapter.getData();
            if ((null != list) && (list.size() > 0)) {
                MessageUtils.showShortToast(errorMsg);
            } else {
                // 空布局
                if (emptyView != null) {
                    emptyView.showError(errorMsg);
                }
            }
        }

        // Moves back one page so the failed page is requested again. For example, a failure at
        // pageNo 3 leaves 2, and 0 stays 0.
        if (pageNo > 0) {
            pageNo--;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only the two known string messages change the swipe layout. Any other argument is
        // ignored.
        if (arg != null && arg instanceof String) {
            String observerType = (String) arg;
            if (TextUtils.equals("observer_has_refresh_permission", observerType)) {//可以刷新了
                if (swipeLayout != null) {
                    swipeLayout.setEnabled(true);
                }

            } else if (TextUtils.equals("observer_dothas_refresh_permission", observerType)) {//不可以使用刷新
                if (swipeLayout != null) {
                    swipeLayout.setEnabled(false);
                }

            }
        }
    }

    public void loadIfVisible() {
        // Loads only when the user-visible hint is set, and even then only after the short delay.
        if (getUserVisibleHint()) {
            delayedLoad();
        }
    }

    private void delayedLoad() {
        // Waits 50 ms on the io scheduler and then delivers to IndexLoadSubscriber on the main
        // thread, so the work it triggers runs on the UI thread.
        rx.Observable.timer(50L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IndexLoadSubscriber(this));
    }

    private void loadFirstPageIfVisible() {
        // Needs the views from initViews and the presenter from onViewCreated, plus an idle
        // presenter and the refreshable flag. Otherwise only the header is resumed.
        if (refreshable && emptyView != null && adapter != null && mPresenter != null && !mPresenter.isLoading()) {
            pageNo = 1;
            // The full-screen loading state appears only when the list is empty. Otherwise the
            // existing items stay visible while page 1 reloads.
            if (adapter.getData().size() <= 0 && emptyView != null) {
                emptyView.showLoading();
            }
            mPresenter.loadPage(pageNo, id);
        }
        if (headLayout != null) {
            headLayout.onResume();
        }

    }

    private void reloadFirstPage(boolean isFromUser) {
        if (adapter != null) {
            // An empty list shows the loading view. A filled list shows the swipe spinner, but
            // only for user-driven reloads.
            if (adapter.getData() == null || adapter.getData().size() <= 0) {
                if (emptyView != null) {
                    emptyView.showLoading();
                }
            } else if (isFromUser) {
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(true);
                }
            }
        }
        pageNo = 1;
        // Unlike loadFirstPageIfVisible, this does not check refreshable or whether a load is
        // running, and it requires mPresenter to exist.
        mPresenter.loadPage(pageNo, id);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the fragment is both marked visible and resumed. A hint that arrives
        // before resume is ignored here.
        if (isVisibleToUser && isResumed()) {
            delayedLoad();
        }
    }
}
