package app.order.settle.ui;

import androidx.viewpager.widget.ViewPager;

import com.caltafen.order.ui.RebateOrderListActivity;

public class RebateOrderPageListener implements ViewPager.d_2{
    private final RebateOrderListActivity activity;

    public RebateOrderPageListener(RebateOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i, float v, int i1) {

    }

    /**
     * R forwards its index to selectPage. a and N do nothing.
     */
    @Override
    public void R(int current) {
        activity.selectPage(current);
    }

    @Override
    public void N(int i) {

    }
}
