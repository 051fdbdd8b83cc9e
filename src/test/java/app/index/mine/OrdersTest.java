/*
 * Checks the rebate-order and settlement-record screens reached from the mine tab against what the
 * stub server returns for the same queries. Each test opens a screen with tapAndOpen, then drives
 * paging, tabs, the status filter, the month picker or the team choice. After each step it polls
 * the list's adapter until the presenter is idle and the shown rows equal a list built by calling
 * the server directly. Expected lists are built page by page, following each answer's next_month,
 * so a load-more step is compared with two months joined in order.
 */
package app.index.mine;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.order.settle.ui.RebateOrderListFragment;
import app.order.settle.ui.RebateSwipeListener;
import index.adapter.TabPagerAdapter;

import com.caltafen.order.bean.RebateOrderBean;
import com.caltafen.order.bean.SettlementRecordBean;
import com.caltafen.order.ui.RebateOrderListActivity;
import com.caltafen.order.ui.SettlementOrderActivity;
import com.caltafen.order.view.OrderStatusView;
import com.caltafen.tbsgo.R;
import com.caltafen.view.layout.DataChangeView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rebate orders by month, status and team (J16) and settlement records by month (J17). */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends MineTestSupport {

    /**
     * 返利订单 lists this month's orders, and loading more adds the month next_month names; the 有效订单
     * tab with its status filter; another month lists only that month; a month without orders shows
     * the empty view.
     */
    @Test
    public void ordersListByMonthAndStatus() throws Exception {
        RebateOrderListActivity orders = tapAndOpen(openMineTab().getView(), "返利订单", RebateOrderListActivity.class);
        RebateOrderListFragment all = fragment(orders, 0);
        // The first tab is expected to match a query with an empty status and type "-1" for the
        // current month, one page only.
        waitForOrders(all, orderIds("", "-1", month(0), 1));
        // Triggers the adapter's load-more as if the list end were reached, so the expected ids
        // become this month's followed by those of the month the first answer's next_month names.
        all.adapter.getLoadMoreModule().loadMoreToLoading();
        waitForOrders(all, orderIds("", "-1", month(0), 2));
        // The colour check runs on the two loaded months, which must hold at least two different
        // statuses for it to pass.
        assertTagsKeepTheirColours(all);

        // Tapping the tab's text switches the pager, and the fragment at position 1 is then taken
        // from it.
        tap(orders.getWindow().getDecorView(), "有效订单");
        RebateOrderListFragment valid = fragment(orders, 1);
        // This tab is expected to send status "12"; after the filter button below, the same month
        // is expected with status "14".
        waitForOrders(valid, orderIds("12", "-1", month(0), 1));
        valid.getView().findViewById(R.id.filter_recevied).performClick();
        waitForOrders(valid, orderIds("14", "-1", month(0), 1));

        // The picker belongs to the activity but reloads the fragment on screen, and the expected
        // status stays "14", so the filter must survive a month change.
        pickMonth(orders, 1);
        waitForOrders(valid, orderIds("14", "-1", month(1), 1));
        pickMonth(orders, 3);
        // Three months back has no orders, so the list's data view must show the empty message for
        // that month.
        waitForEmpty(valid.dataView, month(3));
    }

    /** A picked month stays alone: pulling to refresh or choosing a team lists it once, not appended. */
    @Test
    public void pickedMonthIsReplacedNotAppended() throws Exception {
        RebateOrderListActivity orders = tapAndOpen(openMineTab().getView(), "返利订单", RebateOrderListActivity.class);
        RebateOrderListFragment all = fragment(orders, 0);
        waitForOrders(all, orderIds("", "-1", month(0), 1));

        pickMonth(orders, 1);
        waitForOrders(all, orderIds("", "-1", month(1), 1));
        // Calling onRefresh on a new listener for the fragment acts as pull-to-refresh; the
        // expected list is still one page of month(1), so falling back to the current month or
        // appending would fail.
        new RebateSwipeListener(all).onRefresh();
        waitForOrders(all, orderIds("", "-1", month(1), 1));
        // Opens the team choice from the title and picks orders_mine, which is expected to send
        // type "1" while keeping the picked month.
        orders.findViewById(R.id.view_title_layout).performClick();
        orders.findViewById(R.id.orders_mine).performClick();
        waitForOrders(all, orderIds("", "1", month(1), 1));
    }

    /**
     * 结算明细 in the mine menu lists this month's records, its label row first, and loading more adds
     * the next month; another month lists only that month; a month without records shows the empty view.
     */
    @Test
    public void settlementRecordsByMonth() throws Exception {
        SettlementOrderActivity settlement = tapAndOpen(openMineTab().getView(), "结算明细", SettlementOrderActivity.class);
        // The label row of the month comes first, as records() orders it.
        waitForRecords(settlement, records(month(0), 1));
        // Load more must append the next month's rows, label first, after the current month's
        // rows.
        settlement.recordAdapter.getLoadMoreModule().loadMoreToLoading();
        waitForRecords(settlement, records(month(0), 2));

        pickMonth(settlement, 1);
        waitForRecords(settlement, records(month(1), 1));
        pickMonth(settlement, 3);
        waitForEmpty(settlement.dataView, month(3));
    }

    /** Rows of every status keep their own tag colour, whatever the rows bound after them show. */
    private static void assertTagsKeepTheirColours(RebateOrderListFragment fragment) {
        // The expected ARGB tag colour for each status text; a status text missing from this map
        // makes the unboxing below throw NullPointerException.
        Map<String, Integer> colours = Map.of("已付款", 0xFFFF3344, "已失效", 0xFFCCCCCC, "已收货", 0xFFF5A623, "已结算", 0xFF4A90E2);
        List<OrderStatusView> tags = new ArrayList<>();
        for (RebateOrderBean.ListBean order : fragment.adapter.getData()) {
            // Each order gets its own new holder, and every row is bound before any colour is
            // read, so a later bind that changes an earlier row's tag colour is caught.
            BaseViewHolder row = fragment.adapter.onCreateViewHolder(fragment.recyclerView, 0);
            fragment.adapter.convert(row, order);
            tags.add(row.getView(R.id.order_item_status));
        }
        Set<String> shown = new HashSet<>();
        for (OrderStatusView tag : tags) {
            shown.add(tag.getText().toString());
            // The tag background must be a GradientDrawable; its colour state list's default
            // colour is the one compared.
            int colour = ((GradientDrawable) tag.getBackground()).getColor().getDefaultColor();
            assertEquals(tag.getText().toString(), (int) colours.get(tag.getText().toString()), colour);
        }
        // At least two distinct status texts are required, so the colour check covers rows that
        // differ.
        assertTrue(shown.toString(), shown.size() > 1);
    }

    /**
     * Looks up the tab's fragment by position through the pager's TabPagerAdapter.
     */
    private static RebateOrderListFragment fragment(RebateOrderListActivity orders, int index) {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        return (RebateOrderListFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The stand-in's order ids of month and of the older months next_month names, months in all. */
    private static List<String> orderIds(String status, String type, String month, int months) throws Exception {
        // With months set to 2, the ids of the given month come first, then those of the month its
        // answer's next_month names; status and type stay the same for every page.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < months; i++) {
            JsonObject page = api("personalOrder", "status", status, "date", month, "type", type);
            for (JsonElement order : page.getAsJsonArray("list")) ids.add(order.getAsJsonObject().get("id").getAsString());
            // Each later request uses the month the previous answer named, not a month computed
            // here.
            month = page.get("next_month").getAsString();
        }
        return ids;
    }

    /** The stand-in's settlement rows as the screen lists them: each month's label row (its last) moved first. */
    private static List<String> records(String month, int months) throws Exception {
        // A month whose list is [A, B, L] gives rows L, A, B, each as "type text rebate_amount".
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < months; i++) {
            JsonObject page = api("rebateDetail", "date", month, "type", "-1");
            JsonArray list = page.getAsJsonArray("list");
            JsonObject label = list.get(list.size() - 1).getAsJsonObject();
            // The label row uses group where other rows use goods_title, matching waitForRecords,
            // which takes group for rows whose type is "2".
            rows.add(label.get("type").getAsString() + " " + label.get("group").getAsString() + " " + label.get("rebate_amount").getAsString());
            for (int r = 0; r < list.size() - 1; r++) {
                JsonObject row = list.get(r).getAsJsonObject();
                rows.add(row.get("type").getAsString() + " " + row.get("goods_title").getAsString() + " " + row.get("rebate_amount").getAsString());
            }
            month = page.get("next_month").getAsString();
        }
        return rows;
    }

    private static void waitForOrders(RebateOrderListFragment fragment, List<String> expected) throws Exception {
        // The ids list sits outside the lambda, so the catch block can report the last snapshot
        // taken.
        List<String> ids = new ArrayList<>();
        try {
            waitFor("orders " + expected, () -> {
                ids.clear();
                for (RebateOrderBean.ListBean order : fragment.adapter.getData()) ids.add(order.getId());
                // Requiring the presenter to be idle keeps a list that matches only while loading
                // is still running from being accepted.
                return !fragment.mPresenter.isLoading() && ids.equals(expected);
            });
        } catch (AssertionError e) {
            // When waitFor gives up with an AssertionError, this assertEquals fails again but
            // prints the expected ids next to the last ones shown.
            assertEquals(expected, ids);
        }
    }

    private static void waitForRecords(SettlementOrderActivity settlement, List<String> expected) throws Exception {
        // Collects the shown rows in the same "type text amount" form that records() builds, using
        // group for type "2" and goods_title otherwise.
        List<String> rows = new ArrayList<>();
        try {
            waitFor("records " + expected, () -> {
                rows.clear();
                for (SettlementRecordBean.ListBean r : settlement.recordAdapter.getData()) {
                    rows.add(r.getType() + " " + ("2".equals(r.getType()) ? r.getGroup() : r.getGoods_title()) + " " + r.getRebate_amount());
                }
                return !settlement.mPresenter.isLoading() && rows.equals(expected);
            });
        } catch (AssertionError e) {
            // Same as in waitForOrders: it repeats the failure with the expected and the last
            // shown rows.
            assertEquals(expected, rows);
        }
    }

    /**
     * The message must be exactly the yyyyMM text followed directly by 当前月份数据为空, and the view must
     * be visible.
     */
    private static void waitForEmpty(DataChangeView dataView, String month) throws Exception {
        waitFor("empty view of " + month, () -> dataView.getVisibility() == View.VISIBLE
                && (month + "当前月份数据为空").equals(text(dataView.messageView)));
    }
}
