/*
 * Tracks the selected ViewPager page in the activity's currentIndex, which RebateDateSetListener
 * reads to pick the fragment that receives a chosen month.
 */
package app.order.settle.ui;

import androidx.viewpager.widget.ViewPager;

import com.caltafen.order.ui.RebateOrderListActivity;

public class RebateOrderPageListener implements ViewPager.OnPageChangeListener{
    private final RebateOrderListActivity activity;

    public RebateOrderPageListener(RebateOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * onPageSelected records its index as the activity's currentIndex. onPageScrolled and
     * onPageScrollStateChanged do nothing.
     */
    @Override
    public void onPageSelected(int position) {
        // Updated only on selection, so during a swipe currentIndex still names the previous page.
        activity.currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
