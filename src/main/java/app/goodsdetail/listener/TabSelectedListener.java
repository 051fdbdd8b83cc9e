/*
 * Scrolls the page to the section that matches the tapped tab, the opposite direction to the
 * scroll listener that updates tabs from scrolling. Both depend on the comment and recommend tops
 * measured by the layout listeners.
 */
package app.goodsdetail.listener;

import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import com.androidkun.xtablayout.XTabLayout;
import com.caltafen.goodsDetail.ui.GoodsDetailActivity;

/**
 * 顶部Tab切换界面滚动监听
 */
public class TabSelectedListener implements XTabLayout.OnTabSelectedListener {

    public final GoodsDetailActivity goodsDetailActivity;
    public final NestedScrollView scrollView;

    public TabSelectedListener(GoodsDetailActivity goodsDetailActivity, NestedScrollView scrollView) {
        this.goodsDetailActivity = goodsDetailActivity;
        this.scrollView = scrollView;
    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        // Position 0 jumps to the very top, while 1 and 2 scroll to the stored offsets; any other
        // position does nothing.
        switch (tab.getPosition()) {
            case 0:
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                break;
            case 1:
                scrollView.scrollTo(0, goodsDetailActivity.commentViewTop);
                break;
            case 2:
                scrollView.scrollTo(0, goodsDetailActivity.recommendsViewTop);
                break;
        }
    }

    /**
     * Unselected and reselected events are ignored, so tapping the tab that is already selected
     * does not scroll again.
     */
    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {
    }
}
