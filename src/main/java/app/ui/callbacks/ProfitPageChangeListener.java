package app.ui.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.caltafen.user.ui.UserProfitActivity;

public class ProfitPageChangeListener implements ViewPager.d_2 {

    public final UserProfitActivity activity;

    public ProfitPageChangeListener(UserProfitActivity activity) {
        this.activity = activity;
    }

    /**
     * All three callbacks are empty, so paging triggers nothing here.
     */
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void N(int position) {
    }

    @Override
    public void R(int state) {
    }
}
