/*
 * One-shot global layout callback for the page's first layout. It records the tops of the comment
 * and recommend sections, which the tab and scroll listeners use as scroll boundaries, then
 * unregisters itself and turns on auto scrolling.
 */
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
        goodsDetailActivity.commentViewTop = goodsDetailActivity.commentLayout.getTop();
        goodsDetailActivity.recommendsViewTop = goodsDetailActivity.recommendLayout.getTop();
        // Removing itself keeps later layout passes from overwriting the offsets; the removal only
        // works if the listener was added to this same root view's observer.
        goodsDetailActivity.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        goodsDetailActivity.autoScrolling = true;
        LogUtils.i("mumu", "init commentViewTop = " + goodsDetailActivity.commentViewTop);
    }
}
