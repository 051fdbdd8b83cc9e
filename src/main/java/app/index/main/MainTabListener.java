/*
 * Forwards bottom-tab events from MainTabItem to the host MainActivity. Tapping the already
 * selected tab asks the activity to refresh that position, and choosing another tab switches its
 * pager.
 */
package app.index.main;

import com.caltafen.index.ui.MainActivity;
import com.caltafen.index.view.MainTabItem;

public class MainTabListener implements MainTabItem.OnTabChangeListener {
    private final MainActivity activity;

    public MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(int position) {
        MainActivity.dispatchRefresh(activity, position);
    }

    @Override
    public void onTabChanged(int position) {
        // false makes the page switch jump to the new page without the smooth-scroll animation.
        MainActivity.getViewPager(activity).setCurrentItem(position, false);
    }
}
