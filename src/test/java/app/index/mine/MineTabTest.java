/*
 * Checks the mine tab against a local test server. Expected numbers are read from the server's own
 * responses through api, never written into the test. One test follows the header through a view
 * rebuild, bus events, a refresh and a logout. The other opens the earnings screen and compares
 * each period page's rows with the matching myEarnings response.
 */
package app.index.mine;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import app.index.main.fragment.IndexMineFragment;
import app.index.main.fragment.IndexMineRefreshListener;
import app.login.impl.EventBusHelper;
import app.mvp.presenter.UserManager;
import app.ui.callbacks.ProfitFragment;
import index.adapter.TabPagerAdapter;

import com.caltafen.index.view.IndexMineHeaderLayout;
import com.caltafen.order.ui.RebateOrderListActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.user.ui.UserProfitActivity;
import com.caltafen.user.view.ProfitItemLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The mine tab's summary (J14) and the earnings by period (J15). */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends MineTestSupport {

    /** The header shows the user's balance and estimates as the stand-in works them out from its orders. */
    @Test
    public void mineTabShowsTheUsersSummary() throws Exception {
        IndexMineHeaderLayout head = openMineTab().headLayout;

        // Whatever the server returns for personalCenter sets the expected text, so these checks
        // hold for any data it serves.
        JsonObject center = api("personalCenter");
        assertEquals("余额：¥" + center.get("balance").getAsString(), text(head.balanceView));
        assertEquals(center.get("today_guess").getAsString(), text(head.todayProfitView));
        assertEquals(center.get("the_m_guess").getAsString(), text(head.monthProfitView));
        assertEquals(center.get("yes_m_bal").getAsString(), text(head.preMonthProfitView));
        assertEquals("邀请码：" + USER, text(head.inviteView));
    }

    /**
     * A withdrawal's new balance and a renamed user show, also on a view made again, pull to refresh
     * fetches again, logging out resets the header.
     */
    @Test
    public void headerFollowsEventsAndRefresh() throws Exception {
        IndexMineFragment mine = openMineTab();
        String balance = text(mine.headLayout.balanceView);
        // A detach followed by an attach destroys and recreates the fragment's view, so the new
        // header must fill its balance again.
        mine.getParentFragmentManager().beginTransaction().detach(mine).commitNow();
        mine.getParentFragmentManager().beginTransaction().attach(mine).commitNow();
        waitFor("the balance again", () -> balance.equals(text(mine.headLayout.balanceView)));

        // The balance arrives as the event's payload under the tag balance_has_changed; the header
        // only adds the 余额：¥ prefix to it.
        EventBus.getDefault().post("1.23", "balance_has_changed");
        waitFor("the new balance", () -> "余额：¥1.23".equals(text(mine.headLayout.balanceView)));
        // The new name is stored on UserManager before the user_change event is posted; the event
        // payload itself carries only the word nickname.
        UserManager.getInstance().setNickname("新名字");
        EventBusHelper.getInstance().post("nickname", "user_change");
        waitFor("the new name", () -> "新名字".equals(text(mine.headLayout.nickname)));
        new IndexMineRefreshListener(mine).onRefresh();
        // 1.23 came only from the event, so getting the first balance back shows the refresh asked
        // the server again.
        waitFor("refetched balance", () -> balance.equals(text(mine.headLayout.balanceView)));

        UserManager.getInstance().logout();
        waitFor("placeholders", () -> "请登录".equals(text(mine.headLayout.nickname)));
        assertEquals("余额：¥0.00", text(mine.headLayout.balanceView));
        assertEquals("0.00", text(mine.headLayout.todayProfitView));
        // After logout the header shows placeholder text and zero amounts, and pull to refresh is
        // turned off.
        assertFalse(mine.swipeLayout.isEnabled());
    }

    /** 我的收益 shows each period's earnings for its time_type; a team row opens that level's orders. */
    @Test
    public void earningsSwitchByPeriod() throws Exception {
        IndexMineFragment mine = openMineTab();
        UserProfitActivity profit = tapAndOpen(mine.getView(), "我的收益 >", UserProfitActivity.class);

        // Page index 0 uses time_type 1; tapping 上月 goes to page index 3, which uses time_type 4.
        ProfitFragment today = page(profit, 0, "1");
        tap(profit.getWindow().getDecorView(), "上月");
        page(profit, 3, "4");
        // The screen's overall total follows the page that is selected, which is 上月 at this point.
        assertEquals(api("myEarnings", "time_type", "4").get("all_total").getAsString(), text(profit.allTotalView));

        today.getView().findViewById(R.id.profit_orders_team1).performClick();
        // The first team row asks for orders of type 2.
        Intent orders = waitForStart(RebateOrderListActivity.class);
        assertEquals("2", orders.getStringExtra("order_type"));
    }

    /** Waits until the period's page shows the stand-in's earnings for timeType. */
    private ProfitFragment page(UserProfitActivity profit, int index, String timeType) throws Exception {
        ViewPager pager = profit.findViewById(R.id.view_pager);
        ProfitFragment page = (ProfitFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(index);
        JsonObject earnings = api("myEarnings", "time_type", timeType);
        // expected joins the three rows in screen order, each as ¥ amount followed by the order
        // count, matching what row returns joined with spaces.
        String expected = "¥" + earnings.get("my_total").getAsString() + " " + earnings.get("my_number").getAsString()
                + " ¥" + earnings.get("superior_total").getAsString() + " " + earnings.get("superior_number").getAsString()
                + " ¥" + earnings.get("upper_total").getAsString() + " " + earnings.get("upper_number").getAsString();
        // getView is checked first because the page's view may not exist yet when the pager has
        // not created it.
        waitFor("earnings of time_type " + timeType, () -> page.getView() != null
                && expected.equals(row(page, R.id.profit_my_orders) + " " + row(page, R.id.profit_orders_team1)
                + " " + row(page, R.id.profit_orders_team2)));
        return page;
    }

    private static String row(ProfitFragment page, int id) {
        ProfitItemLayout row = page.getView().findViewById(id);
        // A row reads as its amount text, a space, then its order count text.
        return text(row.amount) + " " + text(row.orderCount);
    }
}
