/*
 * Drives the home screen against a local test server that each test starts on a free port and
 * stops afterwards. Each test opens the main screen, takes a goods page from the home fragment's
 * pager and waits on the main looper until its list holds the expected count. The tests check the
 * nav tabs, banners, menu, paging, refresh, taps that open other screens, and how the bottom bar
 * follows a drag. Two tests stop the server mid-test and restart it on the same port, because the
 * app's API address is fixed when the server first starts.
 */
package app.index.main.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidkun.xtablayout.XTabLayout;
import com.caltafen.classify.ui.ClassifyGoodsListActivity;
import com.caltafen.goodsDetail.ui.GoodsDetailActivity;
import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.index.ui.MainActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.AutoBannerLayout;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;

import stubserver.StubServer;

import static app.index.main.fragment.FeedTestSupport.await;
import static app.index.main.fragment.FeedTestSupport.next;
import static app.index.main.fragment.FeedTestSupport.page;
import static app.index.main.fragment.FeedTestSupport.startMain;
import static app.index.main.fragment.FeedTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Port 0 lets the server pick any free port; the failure tests later read that port back
        // to restart on it.
        server = startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void navTabShowsBannersMenuAndGoodsPagesAndRefreshes() throws Exception {
        MainActivity main = startMain();
        XTabLayout tabs = main.fragments.get(0).getView().findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("女装", tabs.getTabAt(1).getText());

        // Every wait below is for an exact list size, so it also shows that the previous step has
        // finished: 10 after page 1, 20 once page 2 is appended, and 10 again after a refresh
        // replaces the list.
        IndexGoodsListFragment page = page(main, 0);
        await(() -> page.adapter.getData().size() == 10);
        // Child 0 of the list header is the banner and child 1 is the menu; five banner images
        // means the banner carousel is active.
        assertEquals(5, ((AutoBannerLayout) page.headLayout.getChildAt(0)).data.size());
        ViewGroup menu = (ViewGroup) page.headLayout.getChildAt(1);
        assertEquals("9块9包邮", ((TextView) menu.getChildAt(0).findViewById(R.id.item_menu_label)).getText().toString());

        // scrolling to the end asks for page 2, a pull reloads page 1
        page.recyclerView.scrollToPosition(page.adapter.getItemCount() - 1);
        // Scrolling to the last adapter position starts the next-page load.
        await(() -> page.adapter.getData().size() == 20);
        page.recyclerView.scrollToPosition(0);
        // There is no pull gesture here; the listener the fragment registered is taken from the
        // layout and called directly.
        refreshListener(page.swipeLayout).onRefresh();
        await(() -> page.adapter.getData().size() == 10);

        // another nav tab loads its own goods
        tabs.getTabAt(3).select();
        IndexGoodsListFragment food = page(main, 3);
        await(() -> food.adapter.getData().size() == 7);
        assertEquals(5, ((AutoBannerLayout) food.headLayout.getChildAt(0)).data.size());

        // a first banner whose width is 0 still builds the banner
        IndexGoodsListBean.AdvBean adv = new Gson().fromJson(
                "{\"banners\":[{\"img\":\"x\",\"width\":\"0\",\"height\":\"300\"}]}", IndexGoodsListBean.AdvBean.class);
        // setData builds the header again, so the banner is fetched anew from child 0 instead of
        // reusing the earlier reference.
        food.headLayout.setData(adv, null);
        AutoBannerLayout zeroWidth = (AutoBannerLayout) food.headLayout.getChildAt(0);
        // With a single image the banner's pager has one page and no auto play.
        assertEquals(1, zeroWidth.data.size());
    }

    @Test
    public void bannerLinkOpensItsTargetAndGoodsTapOpensDetail() throws Exception {
        IndexGoodsListFragment page = page(startMain(), 0);
        await(() -> page.adapter.getData().size() == 10);

        AutoBannerLayout banner = (AutoBannerLayout) page.headLayout.getChildAt(0);
        banner.viewPager.getChildAt(0).performClick();
        ClassifyGoodsListActivity list = next(ClassifyGoodsListActivity.class);
        // The banner's link leads to the category list with type 3, whose goods must all belong to
        // category 11.
        assertEquals("3", list.type);
        await(() -> list.goodsAdapter.getData().size() == 10);
        for (IndexGoodsListBean.ItemsListBean item : list.goodsAdapter.getData()) assertEquals("11", item.getCategory_id());

        IndexGoodsListBean.ItemsListBean first = page.adapter.getData().get(0);
        // Adapter position 0 is the header, so position 1 is goods item 0, the one held in first.
        page.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getItem_id(), ((IndexGoodsListBean.ItemsListBean) detail.getSerializableExtra("goods")).getItem_id());
    }

    /** Dragging the list up slides the bottom bar away, dragging it back down brings it back. */
    @Test
    public void draggingTheListHidesAndShowsTheBottomBar() throws Exception {
        MainActivity main = startMain();
        IndexGoodsListFragment page = page(main, 0);
        await(() -> page.adapter.getData().size() == 10);

        long t = SystemClock.uptimeMillis();
        // The down event at y=400 is followed by moves to y=360, 320 … 40, nine steps of 40 px.
        // Their event times grow by 40 ms each, from t+40 to t+360, so the list sees one
        // continuous upward drag of 360 px.
        page.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 360; y >= 40; y -= 40) {
            page.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Half a second on the looper lets the hide animation finish; a translation equal to the
        // bar's height means it has moved fully off screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(main.tabItem.getHeight(), main.tabItem.getTranslationY(), 0.5f);

        t = SystemClock.uptimeMillis();
        page.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 40, 0));
        // The drag back down runs from y=40 through 80, 120, 160 and 200, four moves at times t+80
        // to t+200.
        for (int y = 80; y <= 200; y += 40) {
            page.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, main.tabItem.getTranslationY(), 0.5f);
    }

    @Test
    public void failedLoadShowsRetryWhichLoadsAgain() throws Exception {
        int port = URI.create(server.getBaseUrl()).getPort();
        // The server is stopped before the screen opens, so the very first page load fails.
        server.stop();
        MainActivity main = startMain();
        IndexGoodsListFragment page = page(main, 0);
        await(() -> page.emptyView.retryView.isShown());

        server = StubServer.start(port);
        // A click on the empty view retries; this works only because the server is back on the
        // same port.
        page.emptyView.performClick();
        await(() -> page.adapter.getData().size() == 10);
    }

    @Test
    public void failedNextPageKeepsTheListAndAsksForTheSamePageAgain() throws Exception {
        int port = URI.create(server.getBaseUrl()).getPort();
        IndexGoodsListFragment page = page(startMain(), 0);
        await(() -> page.adapter.getData().size() == 10);

        server.stop();
        page.recyclerView.scrollToPosition(page.adapter.getItemCount() - 1);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(10, page.adapter.getData().size());
        // pageNo is still 1, so the failed load did not move the page counter forward and the next
        // attempt asks for page 2 again.
        assertEquals(1, page.pageNo);

        server = StubServer.start(port);
        // a tap on the failed footer loads again
        page.recyclerView.findViewHolderForAdapterPosition(page.adapter.getItemCount() - 1).itemView.performClick();
        await(() -> page.adapter.getData().size() == 20);
        // Index 10 is the first item appended by the second page.
        assertEquals("600000000011", page.adapter.getData().get(10).getItem_id());
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout has no getter for its listener, so the private field is read by
        // reflection; renaming that field in the library would make this throw
        // NoSuchFieldException.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) field.get(layout);
    }
}
