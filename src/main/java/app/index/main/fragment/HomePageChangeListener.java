/*
 * Keeps HomeFragment's current position in step with the pager by recording each selected page
 * index. Scroll progress and scroll state changes are ignored.
 */
package app.index.main.fragment;

import androidx.viewpager.widget.ViewPager;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    private final HomeFragment fragment;

    public HomePageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position,
                               float positionOffset,
                               int positionOffsetPixel) {
    }

    @Override
    public void onPageSelected(int position) {
        HomeFragment.setCurrentPosition(fragment, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
