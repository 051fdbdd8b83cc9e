/*
 * Shows search results for a keyword as a two-column paged grid, and sends every new search, page
 * load, refresh and retry through IndexSearchPresenter. onCreate reads the keyword from the
 * arguments. initViews builds the views and hands this fragment to small listener classes, which
 * read and write its public keyword and pageNum fields. onViewCreated then attaches the presenter
 * and requests page one. The presenter reports back through showGoodsList, showEmpty and
 * showError, which check pageNum against 1 to choose between replacing and appending, and step
 * pageNum back after a failure.
 */
package app.search.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.storage.AppUtils;
import app.storage.MessageUtils;
import com.caltafen.util.StatusBarUtils;
import app.ui.base.BaseFragment;
import index.adapter.GoodsListAdapter;
import app.search.contract.IndexSearchContract;
import app.search.contract.KeywordSelectListener;
import app.search.presenter.IndexSearchPresenter;
import app.ui.decoration.SpacingItemDecoration;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.tbsgo.R;
import com.caltafen.view.layout.DataChangeView;

import java.util.List;

/**
 * 搜索结果页
 */
public class SearchResultFragment extends BaseFragment<IndexSearchPresenter> implements IndexSearchContract.View {

    /**
     * Current search term. It is set from the arguments, by the Enter key and by search(), and
     * sent with every presenter request.
     */
    public String keyword;
    /**
     * Set as the adapter's empty view in initViews. It switches between loading, empty and error
     * displays, and its retry action goes to RetryListener.
     */
    public DataChangeView stateView;
    // 搜索框控件
    public EditText searchEditText;
    // 分页参数
    public int pageNum;
    // 下拉刷新
    public SwipeRefreshLayout refreshLayout;
    /**
     * Holds the loaded goods. Whether its data is empty decides if errors go to stateView or
     * appear as a toast.
     */
    public GoodsListAdapter adapter;
    public RecyclerView recyclerView;
    // 搜索建议选择辅助类
    public KeywordSelectListener keywordListener;
    // 搜索执行回调
    public SearchCallback searchCallback;

    @Override
    public int getLayoutId() {
        return R.layout.search_result_fragment;
    }

    /**
     * Makes the search box focusable again after clearSearchFocus, removes any focus-change
     * listener and clears focus.
     */
    @Override
    public void hideLoading() {
        searchEditText.setOnFocusChangeListener(null);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.setFocusable(true);
        searchEditText.clearFocus();
    }

    /**
     * 构建搜索结果页实例
     *
     * @param keyword 搜索关键字
     */
    public static SearchResultFragment newInstance(String keyword) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        // onCreate reads the keyword back under the same "keyword" key.
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        // 设置状态栏
        StatusBarUtils.setStatusBarMode(true, getActivity());
        // 低版本系统设置状态栏背景色
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23 the view behind the status bar gets a solid background color.
            findViewById(R.id.group_view_state_bar)
                    .setBackgroundColor(getResources().getColor(R.color.c9));
        }
        // 标题栏
        findViewById(R.id.view_btn_back).setOnClickListener(new ResultBackClickListener(this));
        // 搜索输入框
        searchEditText = findViewById(R.id.searchEditText);
        // Needs a non-null keyword, which newInstance supplies through the arguments. setSelection
        // then puts the cursor after the last character.
        searchEditText.setText(keyword);
        searchEditText.setSelection(keyword.length());
        // The box starts out unfocusable, and hideLoading makes it focusable again.
        clearSearchFocus();

        // 搜索输入框的回车搜索
        searchEditText.setOnKeyListener(new ResultSearchKeyListener(this));

        // 列表
        recyclerView = findViewById(R.id.recyler_view);
        // Adds 8 dp of spacing between grid cells, converted to pixels.
        recyclerView.addItemDecoration(new SpacingItemDecoration(AppUtils.dp2px(8.0f)));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setHasFixedSize(true);
        // The adapter starts empty; items arrive through showGoodsList.
        adapter = new GoodsListAdapter(null);
        adapter.setAnimationEnable(true);
        // 加载更多
        adapter.getLoadMoreModule()
                .setOnLoadMoreListener(new LoadMoreListener(this));
        // 错误重试
        stateView = new DataChangeView(getActivity());
        stateView.setOnRefreshListener(new RetryListener(this));
        adapter.setEmptyView(stateView);
        recyclerView.setAdapter(adapter);
        // 下拉刷新
        refreshLayout = findViewById(R.id.swiper_layout);
        // Pull-to-refresh calls loadData(false), which restarts at page one.
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString("keyword");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter exists only from here on, so getSearchPresenter returns null before this.
        // The load-more and retry listeners check for that null.
        mPresenter = new IndexSearchPresenter();
        mPresenter.attachView(this);
        // 加载第一页
        pageNum = 1;
        // stateView is created in initViews, so initViews has to run before this method.
        stateView.showLoadingView();
        mPresenter.search(keyword, pageNum);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void complete() {
    }

    /**
     * 供监听器访问的presenter
     */
    IndexSearchPresenter getSearchPresenter() {
        return mPresenter;
    }

    /**
     * 加载数据
     *
     * @param showRefreshing 列表已有数据时是否显示下拉刷新动画
     */
    void loadData(boolean showRefreshing) {
        // With an empty list the state view shows loading. With items present the refresh spinner
        // is turned on only when showRefreshing is true; a swipe passes false because the gesture
        // already shows the spinner.
        if (adapter != null) {
            if (adapter.getData() == null || adapter.getData().size() <= 0) {
                if (stateView != null) {
                    stateView.showLoadingView();
                }
            } else if (showRefreshing) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(true);
                }
            }
        }
        // Always restarts at page one, so a successful result replaces the list.
        pageNum = 1;
        mPresenter.search(keyword, pageNum);
    }

    @Override
    public void showError(int code, String msg) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (stateView != null) {
            stateView.stopLoading();
        }
        // 加载失败
        if (adapter != null) {
            // Marks any pending load-more as failed.
            adapter.getLoadMoreModule().loadMoreFail();
            List<IndexGoodsListBean.ItemsListBean> list = adapter.getData();
            // With no items, the error goes to the state view and its retry action. Otherwise the
            // shown results stay and the message appears as a toast.
            if (list == null || list.size() <= 0) {
                if (stateView != null) {
                    stateView.showErrorView(msg);
                }
            } else {
                MessageUtils.showShortToast(msg);
            }
        }
        // Undoes the increment made before the failed request. A failed page 3 returns pageNum to
        // 2, so the next load-more asks for 3 again. A failed page 1 leaves 0, and the next
        // load-more then asks for page 1.
        if (pageNum > 0) {
            --pageNum;
        }
    }

    @Override
    public void showEmpty(String query) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (stateView != null) {
            stateView.showEmptyView();
        }
        if (adapter != null) {
            // No further pages, so the load-more footer stops requesting.
            adapter.getLoadMoreModule().loadMoreEnd();
            // An empty first page clears the old results; an empty later page keeps what was
            // already loaded.
            if (1 == pageNum) {
                adapter.setList(null);
            }
        }
    }

    @Override
    public void showGoodsList(IndexGoodsListBean goodsList) {
        AppUtils.hideSoftInput(searchEditText);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (stateView != null) {
            stateView.showEmptyView();
        }
        if (adapter != null) {
            // Ends the load-more footer's loading state so it can fire again for the next page.
            adapter.getLoadMoreModule().loadMoreComplete();
            // Page one scrolls to the top and replaces the list; later pages append. After a new
            // keyword pageNum is 1, so the previous results are replaced.
            if (1 == pageNum) {
                recyclerView.scrollToPosition(0);
                // 覆盖
                adapter.setList(goodsList.getItems_list());
            } else {
                // 加入到列表中
                adapter.addData(goodsList.getItems_list());
            }
        }
    }

    /**
     * 执行搜索
     *
     * @param keyword 关键字
     */
    public void search(String keyword) {
        // A null keyword is ignored and the current search stays unchanged.
        if (keyword == null) {
            return;
        }
        this.keyword = keyword;
        // The text box is updated only if it exists. The steps below use searchEditText, stateView
        // and mPresenter, so initViews and onViewCreated must already have run.
        if (searchEditText != null) {
            searchEditText.setText(keyword);
            searchEditText.setSelection(keyword.length());
        }
        clearSearchFocus();
        pageNum = 1;
        // 显示加载状态
        stateView.showLoadingView();
        mPresenter.search(this.keyword, pageNum);
    }

    /**
     * 清除输入框焦点
     */
    void clearSearchFocus() {
        // Also makes the box unfocusable, so it cannot take focus again until hideLoading restores
        // that.
        searchEditText.clearFocus();
        searchEditText.setFocusable(false);
    }

    /**
     * 设置搜索结果页面的关键字选择辅助类
     *
     * @param keywordListener 关键字选择辅助类
     */
    public void setKeywordListener(KeywordSelectListener keywordListener) {
        this.keywordListener = keywordListener;
    }

    /**
     * 设置搜索结果回调
     *
     * @param searchCallback 回调
     */
    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    /**
     * 搜索结果回调
     */
    public interface SearchCallback {
        /**
         * 搜索执行回调
         */
        void onSearch();

        void onResultsCleared();
    }
}
