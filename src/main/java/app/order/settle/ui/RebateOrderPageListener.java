package app.order.settle.ui;

import androidx.viewpager.widget.ViewPager;

import com.caltafen.order.ui.RebateOrderListActivity;

public class RebateOrderPageListener implements ViewPager.OnPageChangeListener{
    private final RebateOrderListActivity activity;

    public RebateOrderPageListener(RebateOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * onPageSelected forwards its index to selectPage. onPageScrolled and
     * onPageScrollStateChanged do nothing.
     */
    @Override
    public void onPageSelected(int current) {
        activity.selectPage(current);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
