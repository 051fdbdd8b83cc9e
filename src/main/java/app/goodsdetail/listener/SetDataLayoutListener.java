/*
 * One-shot layout callback registered after the page data is filled in. It enables auto scrolling,
 * measures the comment and recommend section tops again for the scroll and tab listeners, then
 * removes itself from the root view's observer.
 */
package app.goodsdetail.listener;

import android.view.ViewTreeObserver;

import app.storage.LogUtils;

import com.caltafen.goodsDetail.ui.GoodsDetailActivity;

/**
 * 页面数据设置完毕后进行页面的布局监听
 */
public class SetDataLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final GoodsDetailActivity goodsDetailActivity;

    public SetDataLayoutListener(GoodsDetailActivity goodsDetailActivity) {
        this.goodsDetailActivity = goodsDetailActivity;
    }

    @Override
    public void onGlobalLayout() {
        goodsDetailActivity.autoScrolling = true;
        // The tops are read again here because the values stored by InitLayoutListener were taken
        // before the data was set.
        goodsDetailActivity.commentViewTop = goodsDetailActivity.commentLayout.getTop();
        goodsDetailActivity.recommendsViewTop = goodsDetailActivity.recommendLayout.getTop();
        goodsDetailActivity.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        LogUtils.i("mumu", "setData commentViewTop = " + goodsDetailActivity.commentViewTop);
    }
}
