/*
 * Builds sharing material for one item. The rebate, title and poster are shown at once from the
 * "goodsBean" extra, while ShareCreatePresenter is asked for a short link and a share password. On
 * success the share text and the poster's QR data are built from that response; on failure a toast
 * with the error code is shown and the screen closes. The copy buttons read shareText, which only
 * showShareCreate sets.
 */
package com.caltafen.goodsDetail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.goods.contract.ShareContract;
import app.goodsdetail.listener.ShareBackListener;
import app.goodsdetail.listener.RebateRuleConfirmListener;
import app.goods.presenter.ShareCreatePresenter;
import app.jump.JumpRouter;
import ui.dialog.QuireDialog;
import app.storage.AppUtils;
import app.storage.MessageUtils;

import com.caltafen.base.BaseActivity;
import com.caltafen.goodsDetail.bean.ShareCreateBean;
import com.caltafen.goodsDetail.view.SharePosterView;
import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.tbsgo.R;
import com.caltafen.view.layout.DataChangeView;
import com.caltafen.view.widget.CommentTitleView;

import java.util.Locale;

public class ShareCreateActivity extends BaseActivity implements View.OnClickListener, ShareContract.ShareCreateView {
    public DataChangeView loadingView;

    /**
     * Share message built in showShareCreate and copied by both copy buttons.
     */
    public String shareText;
    public IndexGoodsListBean.ItemsListBean goodsBean;
    public ShareCreatePresenter mPresenter;
    public SharePosterView posterView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_create);
    }

    @Override
    public void onPrepare() {

    }

    /**
     * SharePosterActivity reads the same "goodsBean" key, so the item can be passed on unchanged.
     */
    public static void launch(IndexGoodsListBean.ItemsListBean item) {
        Intent intent = JumpRouter.newIntentForClass(ShareCreateActivity.class.getName());
        intent.putExtra("goodsBean", item);
        JumpRouter.startActivity(intent);
    }

    @Override
    public void initData() {
        goodsBean = (IndexGoodsListBean.ItemsListBean) getIntent().getSerializableExtra("goodsBean");
        // Without an item there is nothing to share, so the screen closes before any request.
        if (goodsBean == null) {
            finish();
            return;
        }

        mPresenter = new ShareCreatePresenter();
        mPresenter.attachView(this);

        // Loading stays visible until showShareCreate or showError hides it.
        loadingView.showLoading();
        mPresenter.loadShareCreate(String.valueOf(goodsBean.getItem_id()));

        ((TextView) findViewById(R.id.share_notice_rebate_price)).setText(String.format("预估收益：¥%s", goodsBean.getRebate()));
        ((TextView) findViewById(R.id.goods_title)).setText(goodsBean.getTitle());

        posterView.setData(goodsBean);

    }

    /**
     * Explains in a dialog how the estimated earnings are computed, with a single acknowledge
     * button.
     */
    private void showRebateRule() {
        QuireDialog.create(this)
                .setTitle("佣金计算规则")
                .setContentHtml("此处佣金为卖家设置的佣金，不同用户申请到的佣金不同，最终以实际结算结果为准。")
                .setCloseButtonVisible(false)
                .setSubmitText("我知道了")
                .setButtonsVisibility(View.GONE)
                .setConfirmListener(new RebateRuleConfirmListener(this))
                .show();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError(int errCode, String errMsg) {
        // Without the link data sharing cannot go on, so the error code is appended to the toast
        // and the screen closes.
        loadingView.hideLoading();
        MessageUtils.showFilteredToast("分享数据获取失败，请稍后再试" + errCode);
        finish();
    }

    @Override
    public void showShareCreate(ShareCreateBean rsp) {
        loadingView.hideLoading();

        // The short link is stored on the item, so screens later given this item carry it.
        goodsBean.setShort_url(rsp.getShort_url());

        // Fills in the template with the price, the coupon price, the short link and the share
        // password, in that order.
        shareText = String.format(Locale.CHINA,
                "【在售价】%s元\n【券后价】%s元\n【商品链接】%s\n"
                        + "- - - - - - - - - - - - - - - - -\n"
                        + "复制这条信息，%s ，打开【手机淘宝】即可查看",
                goodsBean.getPrice(), goodsBean.getAc_price(), rsp.getShort_url(), rsp.getTaopwd());
        ((TextView) findViewById(R.id.share_content)).setText(shareText.replace("\\n", "\n"));

        // The poster receives the short link as its QR data.
        posterView.setQrcodeData(rsp.getShort_url());

    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new ShareBackListener(this));

        posterView = findViewById(R.id.share_poster_view);
        loadingView = findViewById(R.id.loading_view);
        // These three views send their taps to onClick.
        findViewById(R.id.share_rebate_noticeLy).setOnClickListener(ShareCreateActivity.this);
        findViewById(R.id.share_content_copy).setOnClickListener(ShareCreateActivity.this);
        findViewById(R.id.share_copy_taopassword).setOnClickListener(ShareCreateActivity.this);
    }

    @Override
    public void onClick(View v) {
        // Both copy buttons copy the same text: the title, a space and a line break, then
        // shareText, with literal backslash-n sequences turned into real line breaks.
        switch (v.getId()) {
            case R.id.share_rebate_noticeLy:
                showRebateRule();
                break;
            case R.id.share_show_poster:
                SharePosterActivity.launch(goodsBean);
                break;
            case R.id.share_copy_taopassword:
            case R.id.share_content_copy:
                String title = goodsBean.getTitle();
                AppUtils.copyText(ShareCreateActivity.this, (title + " \n" + shareText).replace("\\n", "\n"));
                MessageUtils.showLongMessage("复制成功");
                break;
        }
    }

}
