/*
 * Registered for ViewPager page events on the profit screen, but all three callbacks have empty
 * bodies, so scrolling and selecting pages trigger nothing here.
 */
package app.ui.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.caltafen.user.ui.UserProfitActivity;

public class ProfitPageChangeListener implements ViewPager.OnPageChangeListener {

    public final UserProfitActivity activity;

    public ProfitPageChangeListener(UserProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
