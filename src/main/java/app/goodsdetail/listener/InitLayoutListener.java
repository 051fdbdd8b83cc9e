package app.goodsdetail.listener;

import android.view.ViewTreeObserver;

import app.storage.LogUtils;

import com.caltafen.goodsDetail.ui.GoodsDetailActivity;

/**
 * 页面初始化布局监听，获取各布局位置用来进行滑动
 */
public class InitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final GoodsDetailActivity goodsDetailActivity;

    public InitLayoutListener(GoodsDetailActivity goodsDetailActivity) {
        this.goodsDetailActivity = goodsDetailActivity;
    }

    @Override
    public void onGlobalLayout() {
        // Offsets are read from the first completed layout, when section tops are measured.
        GoodsDetailActivity.setWebInfoTop(goodsDetailActivity, GoodsDetailActivity.getCommentLayout(goodsDetailActivity).getTop());
        GoodsDetailActivity.setRecommendsViewTop(goodsDetailActivity, GoodsDetailActivity.getRecommendLayout(goodsDetailActivity).getTop());
        // Unregistered after that pass so offsets are measured once; auto scrolling is enabled
        // only after they are stored.
        GoodsDetailActivity.getRootView(goodsDetailActivity).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        GoodsDetailActivity.setAutoScrolling(goodsDetailActivity, true);
        LogUtils.i("mumu", "init commentViewTop = " + GoodsDetailActivity.getWebInfoTop(goodsDetailActivity));
    }
}
