/*
 * Robolectric tests of the main screen's bottom tabs and its back-key handling. Each test reaches
 * MainActivity through enterMain from StartTestBase, which runs the splash start-up against the
 * stub server and builds the activity from the intent the splash asked to start. The tab helper
 * picks a tab by its child position in the tab layout, and the tests treat that position as the
 * pager index.
 */
package com.caltafen.start;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caltafen.index.ui.MainActivity;
import com.caltafen.index.view.MainTabItem;
import com.caltafen.start.ui.SplashActivity;
import com.caltafen.tbsgo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen's bottom bar and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StartTestBase {

    /** Tapping a tab shows its page; tapping it again keeps it (the reselect refreshes instead). */
    @Test
    public void tabTapsSwitchPages() throws Exception {
        MainActivity main = enterMain();
        ViewPager pager = main.findViewById(R.id.vp_view);

        // Tab 3 is the fourth child of the tab layout, and both the pager and MainTabItem must
        // report that same index after the tap.
        tab(main, 3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, MainTabItem.getCurrentIndex(main.tabItem));
        // A second tap on the selected tab must leave the pager where it is.
        tab(main, 3).performClick();
        assertEquals(3, pager.getCurrentItem());
        // The first tap moves back to page 0 and the second is a reselect, so the pager stays on 0
        // and the activity keeps running.
        tab(main, 0).performClick();
        tab(main, 0).performClick();

        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
    }

    /** Back leaves only when pressed twice within 2 s, and then closes every screen. */
    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity main = enterMain();
        // A second activity is only created, not resumed, so the final assert shows that the
        // second back press finishes screens other than the main one.
        SplashActivity other = Robolectric.buildActivity(SplashActivity.class).create().get();

        main.onBackPressed();
        // The first press only shows a toast, read here through its view as a TextView.
        assertEquals("再按一次离开", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(main.isFinishing());
        main.onBackPressed();

        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    /** Back on another tab returns to the home tab first. */
    @Test
    public void backOnAnotherTabGoesHome() throws Exception {
        MainActivity main = enterMain();
        ViewPager pager = main.findViewById(R.id.vp_view);
        // Leaving the home tab first gives back something to undo before it would count towards
        // leaving.
        tab(main, 2).performClick();

        main.onBackPressed();

        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
    }

    /**
     * getChildAt returns null for an index past the last tab, so performClick on the result would
     * then throw a NullPointerException.
     */
    private static View tab(MainActivity main, int index) {
        LinearLayout tabs = main.tabItem.findViewById(R.id.view_tab_layout);
        return tabs.getChildAt(index);
    }
}
