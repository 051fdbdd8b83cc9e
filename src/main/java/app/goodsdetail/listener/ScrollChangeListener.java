/*
 * Keeps the top tab bar in step with vertical scrolling by mapping the scroll offset to a section.
 * The boundaries are the comment and recommend tops recorded by the layout listeners.
 */
package app.goodsdetail.listener;

import android.view.View;

import com.caltafen.goodsDetail.ui.GoodsDetailActivity;

/**
 * 界面滚动监听，设置顶部TabLayout和NestedScrollView滚动联动
 */
public class ScrollChangeListener implements View.OnScrollChangeListener {

    public final GoodsDetailActivity goodsDetailActivity;

    public ScrollChangeListener(GoodsDetailActivity goodsDetailActivity) {
        this.goodsDetailActivity = goodsDetailActivity;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: with commentViewTop 800 and recommendsViewTop 2000, scrollY 500 selects tab 0,
        // 1200 selects tab 1 and 2400 selects tab 2; if both tops are still 0, any non-negative
        // offset lands on tab 2.
        if (scrollY < goodsDetailActivity.commentViewTop) {
            goodsDetailActivity.tabLayout.setScrollPosition(0, 0.0F, true);
        } else if (scrollY < goodsDetailActivity.recommendsViewTop) {
            goodsDetailActivity.tabLayout.setScrollPosition(1, 0.0F, true);
        } else {
            goodsDetailActivity.tabLayout.setScrollPosition(2, 0.0F, true);
        }
    }
}
