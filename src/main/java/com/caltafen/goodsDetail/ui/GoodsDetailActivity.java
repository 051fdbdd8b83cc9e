/*
 * Shows one goods item. The item from the intent extra is bound to the header and to the share and
 * buy bars at once. A presenter then loads the full detail, same-category recommendations and the
 * first comment page, and answers through showGoodsDetail, showGoodsList, showComments or
 * showError. Tab selection, scrolling and layout-dependent work go to separate listener objects
 * that receive this activity and read or write its public fields, such as the section offsets and
 * the comment page. Binding uses views and the adapter that initViews looks up, so initViews has
 * to have run before initData or onNewIntent.
 */
package com.caltafen.goodsDetail.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.decoration.SpacingItemDecoration;
import app.goods.adapter.CommentsAdapter;
import app.goods.contract.GoodsContract;
import app.goodsdetail.listener.BackClickListener;
import app.goodsdetail.listener.DataChangeRefreshListener;
import app.goodsdetail.listener.DialogDismissListener;
import app.goodsdetail.listener.CouponClaimListener;
import app.goodsdetail.listener.InitLayoutListener;
import app.goodsdetail.listener.ItemShareClickListener;
import app.goodsdetail.listener.ItemBuyClickListener;
import app.goodsdetail.listener.LoadMoreListener;
import app.goodsdetail.listener.RetryLoadListener;
import app.goodsdetail.listener.ScrollChangeListener;
import app.goodsdetail.listener.SetDataLayoutListener;
import app.goodsdetail.listener.TabSelectedListener;
import app.goodsdetail.listener.TaobaoBuyClickListener;
import app.goodsdetail.listener.ViewSwitchClickListener;
import app.goods.presenter.GoodsPresenter;
import index.adapter.GoodsListAdapter;
import app.jump.JumpRouter;
import app.storage.AppUtils;
import app.storage.DeviceUtil;
import app.storage.LogUtils;
import app.storage.MessageUtils;
import com.caltafen.util.StatusBarUtils;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltafen.base.BaseActivity;
import com.caltafen.goodsDetail.bean.GoodsCommentsBean;
import com.caltafen.goodsDetail.bean.GoodsDetailBean;
import com.caltafen.goodsDetail.view.GoodsDetailHeadView;
import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.tbsgo.R;
import com.caltafen.view.layout.DataChangeView;
import com.caltafen.webview.ui.WebViewActivity;

import java.util.List;

/**
 * Goods detail screen. It binds the item passed in the "goods" extra, then asks GoodsPresenter for
 * the item's detail (which ends the loading state), recommendations by category and for the first
 * page of comments.
 */
public class GoodsDetailActivity extends BaseActivity implements GoodsContract.GoodsDetailView {
    /**
     * Root of the layout; bindGoods and showGoodsDetail each register a global-layout listener on
     * it.
     */
    public View rootView;
    /**
     * Centre title, set invisible again by onBackPressed when the full comment list closes.
     */
    public TextView titleView;
    public GoodsDetailHeadView headView;

    /**
     * Item taken from the "goods" extra; a null item or an empty item id closes the screen before
     * anything is requested.
     */
    public IndexGoodsListBean.ItemsListBean goodsBean;
    /**
     * Covers the page until showGoodsDetail hides it; showError writes the message onto it, and
     * its refresh action goes to a DataChangeRefreshListener.
     */
    public DataChangeView loadingView;
    /**
     * Empty view of the comment adapter, with its refresh action routed to a RetryLoadListener.
     */
    public DataChangeView emptyView;
    public XTabLayout tabLayout;
    public RelativeLayout commentLayout;
    public RecyclerView commentRecycler;
    public LinearLayout recommendLayout;
    public RecyclerView recommendRecycler;
    /**
     * Section offsets shared with the listener objects, which are constructed with this activity;
     * showComments may also adjust commentViewTop.
     */
    public int recommendsViewTop;
    public int commentViewTop;
    public CommentsAdapter commentAdapter;
    /**
     * Comment page last requested; the value 1 makes showComments fill the summary block and
     * replace the list, and any other value appends.
     */
    public int page;

    /**
     * Replaced on every new intent, after the previous instance is detached.
     */
    public GoodsPresenter mPresenter;
    /**
     * Read by showComments when it adjusts commentViewTop.
     */
    public boolean autoScrolling = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a new item delivered to an existing instance with the same checks and loads as
        // initData, but reading the intent argument instead of getIntent().
        goodsBean = (IndexGoodsListBean.ItemsListBean) intent.getSerializableExtra("goods");
        if (goodsBean == null || TextUtils.isEmpty(goodsBean.getItem_id())) {
            MessageUtils.showFilteredToast("商品为空");
            finish();
            return;
        }
        bindGoods(goodsBean);

        // The old presenter is detached first, so only the new one stays attached to this view.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = new GoodsPresenter();
        mPresenter.attachView(GoodsDetailActivity.this);
        mPresenter.loadGoodsDetail(goodsBean.getItem_id());
        mPresenter.loadGoodsList(goodsBean.getCategory_id());
        // Reset to 1 before the first request, so its response is handled as the first page.
        page = 1;
        mPresenter.loadComments(goodsBean.getItem_id(), page);
    }

    /**
     * Fills the header and the bottom bars from the list item alone, so content shows before the
     * detail response arrives; showGoodsDetail later rebinds the tabs, the header and the buy
     * button from the fuller detail.
     */
    private void bindGoods(IndexGoodsListBean.ItemsListBean item) {
        initTabs();
        headView.setData(item);
        headView.setCouponItemClickListener(new CouponClaimListener(this, item));

        ((TextView) findViewById(R.id.goodsDetail_share_rebate)).setText(String.format("¥%s", item.getRebate()));
        findViewById(R.id.goodsDetail_share_layout).setOnClickListener(new ItemShareClickListener(this, item));

        String btnBuyText;
        // The label wording depends on whether the item has a coupon, and both forms end with the
        // rebate, e.g. a rebate of 3.5 gives a label ending in (返¥3.5).
        if (TextUtils.isEmpty(item.getCoupon())) {
            btnBuyText = String.format("购买(返¥%s)", item.getRebate());
        } else {
            btnBuyText = String.format("领券购买(返¥%s)", item.getRebate());
        }
        ((TextView) findViewById(R.id.goodsDetail_taobao_rebate)).setText(btnBuyText);
        findViewById(R.id.goodsDetail_taobao_layout).setOnClickListener(new ItemBuyClickListener(this, item));

        // Work that depends on view positions is handed to InitLayoutListener, which runs on a
        // global layout pass.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new InitLayoutListener(this));
    }

    /**
     * Both bindGoods and showGoodsDetail call this, so it clears and re-adds the three tabs each
     * time; without removeAllTabs a second call would leave six tabs.
     */
    private void initTabs() {
        tabLayout = findViewById(R.id.tab_layout);
        final NestedScrollView scrollView = findViewById(R.id.goodsdetail_scroll);
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText("商品"));
        tabLayout.addTab(tabLayout.newTab().setText("评价"));
        tabLayout.addTab(tabLayout.newTab().setText("推荐"));
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this, scrollView));

        // View.setOnScrollChangeListener exists only from API 23, so no scroll listener is
        // installed on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new ScrollChangeListener(this));
        }
    }


    @Override
    public void onBackPressed() {
        // While the full comment list is showing, back closes it and restores the tab bar instead
        // of leaving the screen.
        if (commentRecycler.isShown()) {
            tabLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            commentRecycler.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Static entry through which listener classes reach the private handleAction: type 1 shows a
     * claim toast, 2 opens the share screen, 3 starts buying, and any other value does nothing.
     */
    public static void dispatchAction(GoodsDetailActivity activity, IndexGoodsListBean.ItemsListBean bean, int type) {
        activity.handleAction(bean, type);
    }

    private void handleAction(final IndexGoodsListBean.ItemsListBean bean, int type) {
        if (1 == type) {
            MessageUtils.showFilteredToast("领取成功");
        } else if (2 == type) {
            ShareCreateActivity.launch(bean);
        } else if (3 == type) {
            // Buying needs a specific app package; if it is missing, a dialog that cannot be
            // cancelled by back or an outside tap explains this, otherwise the item's click URL
            // opens in WebViewActivity.
            if (!DeviceUtil.isAppInstalled(this, "com.taobao.taobao")) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("购物下单为第三方平台行为，需要跳转至淘宝完成订单下单，请先至手机应用商店安装手机淘宝")
                        .setPositiveButton("确定", new DialogDismissListener(this)).setNegativeButton(null, null).create();
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            } else {
                WebViewActivity.start(getContext(), bean.getClick_url(), "返利购");
            }

        }
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void initData() {
        // On a null item or an empty item id this shows a toast and finishes before any presenter
        // is created.
        goodsBean = (IndexGoodsListBean.ItemsListBean) getIntent().getSerializableExtra("goods");
        if (goodsBean == null || TextUtils.isEmpty(goodsBean.getItem_id())) {
            MessageUtils.showFilteredToast("商品为空");
            finish();
            return;
        }
        bindGoods(goodsBean);

        mPresenter = new GoodsPresenter();
        mPresenter.attachView(GoodsDetailActivity.this);
        mPresenter.loadGoodsDetail(goodsBean.getItem_id());
        mPresenter.loadGoodsList(goodsBean.getCategory_id());
        page = 1;
        mPresenter.loadComments(goodsBean.getItem_id(), page);
    }


    @Override
    public void showError(int errCode, String errMsg) {
        // The message appears on the page-level loading view whatever the errCode is.
        loadingView.showError(errMsg);
    }

    @Override
    public void complete() {

    }

    /**
     * Starts the screen through JumpRouter, with the item under the "goods" key that initData and
     * onNewIntent read.
     */
    public static void launch(IndexGoodsListBean.ItemsListBean item) {
        Intent intent = JumpRouter.newIntentForClass(GoodsDetailActivity.class.getName());
        intent.putExtra("goods", item);
        JumpRouter.startActivity(intent);
    }


    @Override
    public void initViews() {
        StatusBarUtils.setStatusBarLightMode(true, this);
        // Below API 23 the status bar placeholder view is given a fixed background colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            findViewById(R.id.status_bar).setBackgroundColor(this.getResources().getColor(R.color.c9));
        }
        rootView = findViewById(R.id.root_view);

        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));

        titleView = findViewById(R.id.title_center);

        loadingView = findViewById(R.id.loading_view);
        loadingView.setOnRefreshListener(new DataChangeRefreshListener(this));

        headView = findViewById(R.id.goodsDetail_headInfo);

        commentLayout = findViewById(R.id.comment_layout);
        commentRecycler = findViewById(R.id.recyler_view);
        commentRecycler.addItemDecoration(new SpacingItemDecoration(AppUtils.dp2px(12.0F)));
        commentRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentRecycler.setHasFixedSize(true);
        // The adapter starts with no data; showComments fills it.
        commentAdapter = new CommentsAdapter(null);
        commentAdapter.setAnimationEnable(true);
        // 监听加载更多的事件
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(new LoadMoreListener(this));
        // 空布局
        emptyView = new DataChangeView(this);
        emptyView.setOnRefreshListener(new RetryLoadListener(this));
        commentAdapter.setEmptyView(emptyView);
        commentRecycler.setAdapter(commentAdapter);

        recommendLayout = findViewById(R.id.goodsDetail_recommend_layout);
        recommendRecycler = findViewById(R.id.goodsDetail_recommend_view);
        recommendRecycler.addItemDecoration(new SpacingItemDecoration(AppUtils.dp2px(8.0F)));
        // Recommendations are laid out two per row.
        RecyclerView.LayoutManager recommendManager = new GridLayoutManager(this, 2);
        recommendRecycler.setLayoutManager(recommendManager);
    }


    @Override
    public void showGoodsList(List<IndexGoodsListBean.ItemsListBean> list) {
        // A null or empty list hides the whole recommendation block; otherwise each call builds a
        // fresh adapter for the new list.
        if (list != null && list.size() > 0) {
            recommendLayout.setVisibility(View.VISIBLE);
            BaseQuickAdapter<IndexGoodsListBean.ItemsListBean, BaseViewHolder> adapter = new GoodsListAdapter(null);
            recommendRecycler.setAdapter(adapter);
            adapter.setList(list);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGoodsDetail(GoodsDetailBean.ItemInfoBean item) {
        // The detail response is the one that ends the page loading state and hides the overlay.
        loadingView.stopLoading();
        loadingView.setVisibility(View.GONE);
        initTabs();
        headView.setData(item);

        ((TextView) findViewById(R.id.goodsDetail_taobao_price)).setText(String.format("领券购买（¥%s）", item.getAc_price()));
        // Replaces the buy listener set in bindGoods with one built from the detail item.
        findViewById(R.id.goodsDetail_taobao_layout).setOnClickListener(new TaobaoBuyClickListener(this, item));
        // SetDataLayoutListener handles the layout pass that follows the detail data being set.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new SetDataLayoutListener(this));


    }

    @Override
    public void showComments(GoodsCommentsBean rsp) {
        // Only the first page fills the summary block above the list: with no comments it shows a
        // no-comments label and hides the rest, otherwise it shows the total and the first
        // comment.
        if (1 == page) {
            TextView commentLabel = findViewById(R.id.comment_label);
            TextView commentAll = findViewById(R.id.comment_all);
            TextView commentName = findViewById(R.id.comment_nickname);
            TextView commentContent = findViewById(R.id.comment_content);
            ImageView commentAvatar = findViewById(R.id.comment_avatar);
            if (rsp == null || rsp.getList() == null || rsp.getList().size() == 0) {
                int newCommentViewTop = commentViewTop;
                commentLabel.setText("暂无评价");
                commentAll.setVisibility(View.GONE);
                commentAvatar.setVisibility(View.GONE);
                commentName.setVisibility(View.GONE);
                commentContent.setVisibility(View.GONE);
                int changedNum = newCommentViewTop - commentViewTop;
                if (changedNum != 0 && autoScrolling) {
                    commentViewTop = newCommentViewTop + changedNum;
                }
                LogUtils.i("GoodsDetail", autoScrolling + " setcom commentViewTop = " + commentLayout.getTop() + " newCommentViewTop = " + newCommentViewTop + " recommendsViewTop = " + commentViewTop);
            } else {

                commentLabel.setText(String.format("宝贝评价（%s）", rsp.getTotal()));
                commentAll.setVisibility(View.VISIBLE);
                commentAvatar.setVisibility(View.VISIBLE);
                commentName.setVisibility(View.VISIBLE);
                commentContent.setVisibility(View.VISIBLE);

                // The preview always takes the first entry of the page.
                GoodsCommentsBean.ListBean commentBean = rsp.getList().get(0);
                commentName.setText(commentBean.getUserNick());
                commentContent.setText(commentBean.getFeedback());
                // The avatar URL is "http:" followed by the stored value, and the default item
                // image covers both loading and failure.
                Glide.with(this).load("http:" + commentBean.getHeadPicUrl())
                        .error(R.drawable.ic_default_itembg)
                        .placeholder(R.drawable.ic_default_itembg)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(commentAvatar);
                // Tapping the summary hands control to ViewSwitchClickListener, which receives
                // this activity.
                commentLayout.setOnClickListener(new ViewSwitchClickListener(this));
            }
        }
        if (emptyView != null)
            emptyView.showEmpty();
        // A null response leaves the load-more state and the list unchanged.
        if (commentAdapter == null || rsp == null) {
            return;
        }
        // An empty page is past the last one. Ending here stops the footer from asking again.
        if (rsp.getList() == null || rsp.getList().isEmpty()) {
            commentAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            // A non-empty page releases the footer, so it can trigger another load.
            commentAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Page 1 replaces the list, so a retry or a new item does not append to old comments;
        // later pages are appended.
        if (1 == page) {
            commentAdapter.setList(rsp.getList());
        } else
            commentAdapter.addData(rsp.getList());
    }

}
