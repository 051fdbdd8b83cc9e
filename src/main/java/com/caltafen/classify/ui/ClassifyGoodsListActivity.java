/*
 * Shows a two-column grid of goods for one category, with pull-to-refresh, load-more and a
 * full-screen loading, error and retry view, using the id, title and type passed in by start.
 * initViews builds the views and listeners. initData reads the extras, attaches a
 * GoodsCategoryPresenter and requests page 1, and the presenter answers through showGoods,
 * showEmptyGoods or showGoodsError. The page field is the shared cursor: it is set to 1 for a
 * fresh load, can be raised by incrementPage, drops back by one on error, and decides whether
 * results replace or extend the list. initData uses goodsAdapter, so initViews must run before it.
 */
package com.caltafen.classify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.classify.listeners.ClassifyBackListener;
import app.classify.listeners.ClassifyLoadMoreListener;
import app.classify.listeners.ClassifyRefreshListener;
import app.classify.listeners.ClassifyRetryListener;
import app.ui.decoration.SpacingItemDecoration;
import index.adapter.GoodsListAdapter;
import index.contract.GoodsContract;
import app.index.mine.GoodsCategoryPresenter;
import app.jump.JumpRouter;
import app.storage.AppUtils;
import app.storage.MessageUtils;

import com.caltafen.base.BaseActivity;
import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.tbsgo.R;
import com.caltafen.view.layout.DataChangeView;
import com.caltafen.view.widget.CommentTitleView;

import java.util.List;

public class ClassifyGoodsListActivity extends BaseActivity implements GoodsContract.GoodsView {


    public static final String TAG = ClassifyGoodsListActivity.class.getSimpleName();
    public GoodsCategoryPresenter mPresenter;

    public SwipeRefreshLayout swipeRefreshLayout;

    public GoodsListAdapter goodsAdapter;

    public String id;//分类Id

    public String type;    //类型

    /**
     * 1-based page of the latest request; 1 means the next result replaces the list, and any
     * higher value means it is appended.
     */
    public int page;

    /**
     * Set as the adapter's empty view, so it is visible only while the list has no items; it
     * carries the loading, error and retry states.
     */
    public DataChangeView dataChangeView;

    /**
     * These static accessors take the activity explicitly, giving code outside this class one way
     * to read and move its request state.
     */
    public static GoodsCategoryPresenter getPresenter(ClassifyGoodsListActivity activity) {
        return activity.mPresenter;
    }

    public static String getId(ClassifyGoodsListActivity activity) {
        return activity.id;
    }

    public static String getType(ClassifyGoodsListActivity activity) {
        return activity.type;
    }

    public static int getPage(ClassifyGoodsListActivity activity) {
        return activity.page;
    }

    public static void setPage(ClassifyGoodsListActivity activity, int page) {
        activity.page = page;
    }

    /**
     * Only moves the cursor; the caller still has to request that page, and showGoodsError undoes
     * this step if the request fails.
     */
    public static void incrementPage(ClassifyGoodsListActivity activity) {
        activity.page++;
    }

    public static DataChangeView getDataChangeView(ClassifyGoodsListActivity activity) {
        return activity.dataChangeView;
    }

    /**
     * Delegates to the private loadData, which always restarts from page 1.
     */
    public static void requestData(ClassifyGoodsListActivity activity, boolean needAnimation) {
        activity.loadData(needAnimation);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_goods_list);
    }


    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to a fixed title.
        title = TextUtils.isEmpty(title) ? "券购购" : title;

        CommentTitleView titleView = findViewById(R.id.title_view);

        titleView.setTitle(title);

        titleView.setOnTitleClickListener(new ClassifyBackListener(this));

        swipeRefreshLayout = findViewById(R.id.swiper_layout);

        RecyclerView recyclerView = findViewById(R.id.recyler_view);
        recyclerView.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(8f)));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);

        // Starts with no data; items arrive only through setList and addData in the show
        // callbacks.
        goodsAdapter = new GoodsListAdapter(null);
        goodsAdapter.setAnimationEnable(true);
        goodsAdapter.getLoadMoreModule().setOnLoadMoreListener(new ClassifyLoadMoreListener(this));
        dataChangeView = new DataChangeView(this);
        dataChangeView.setOnRefreshListener(new ClassifyRetryListener(this));
        goodsAdapter.setEmptyView(dataChangeView);
        recyclerView.setAdapter(goodsAdapter);

        swipeRefreshLayout.setOnRefreshListener(new ClassifyRefreshListener(this));

    }

    /**
     * 自动下拉刷新数据
     */
    private void loadData(boolean needAnimation) {
        // Shows one indicator. With items on screen it is the swipe spinner, and only when
        // needAnimation is true; with no items it is the empty view's loading state. Either way
        // page goes back to 1, so after pages 1 to 3 have loaded, a refresh asks for page 1 and
        // replaces the list.
        if (goodsAdapter != null) {
            if (goodsAdapter.getData() != null && goodsAdapter.getData().size() > 0) {
                if (needAnimation) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                }
            } else {
                if (dataChangeView != null) {
                    dataChangeView.startLoading();
                }
            }
        }
        page = 1;
        mPresenter.loadGoods(page, id, type);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        page = 1;
        // Shows the full-screen loading state only when no items are listed yet.
        if (goodsAdapter.getData().size() <= 0) {
            if (dataChangeView != null) {
                dataChangeView.startLoading();
            }
        }
        mPresenter = new GoodsCategoryPresenter();
        // Attached before the first loadGoods so that the reply has a view to reach.
        mPresenter.attachView(this);
        mPresenter.loadGoods(page, id, type);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from delivering results to a destroyed activity.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }


    /**
     * 启动一个商品列表界面
     */
    public static void start(String id, String title, String type) {
        Intent intent = JumpRouter.newIntentForClass(ClassifyGoodsListActivity.class.getName());
        // These extra keys must match the ones read in initViews and initData.
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        JumpRouter.startActivity(intent);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void showGoods(IndexGoodsListBean bean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (dataChangeView != null) {
            dataChangeView.reset();
        }
        if (goodsAdapter != null) {
            // Lets load-more fire again. Page 1 replaces the list and any later page appends, so
            // page must still match the request this reply belongs to.
            goodsAdapter.getLoadMoreModule().loadMoreComplete();
            if (1 == page) {
                goodsAdapter.setList(bean.getItems_list());
            } else {
                goodsAdapter.addData(bean.getItems_list());
            }
        }
    }

    @Override
    public void showEmptyGoods() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (dataChangeView != null) {
            dataChangeView.reset();
        }

        if (goodsAdapter != null) {
            // Marks the end of the data so load-more stops; on page 1 the list is also cleared,
            // which brings the empty view back.
            goodsAdapter.getLoadMoreModule().loadMoreEnd();
            if (1 == page) {
                goodsAdapter.setList(null);
            }
        }
    }

    @Override
    public void showGoodsError(int code, String message) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (dataChangeView != null) {
            dataChangeView.stopLoading();
        }
        if (goodsAdapter != null) {
            goodsAdapter.getLoadMoreModule().loadMoreFail();
            List<IndexGoodsListBean.ItemsListBean> data = goodsAdapter.getData();
            // While items are still shown the error is only a toast; otherwise it fills the empty
            // view.
            if (data != null && data.size() > 0) {
                MessageUtils.showShortToast(message);
            } else {
                if (dataChangeView != null) {
                    dataChangeView.showError(message);
                }
            }
        }
        // Rolls the cursor back so the failed page is asked for again: a failed page 3 leaves 2,
        // and the next increment gives 3. The guard keeps page from going below 0, and a failed
        // page 1 leaves 0.
        if (page > 0) {
            page--;
        }
    }

    @Override
    public void complete() {

    }
}
