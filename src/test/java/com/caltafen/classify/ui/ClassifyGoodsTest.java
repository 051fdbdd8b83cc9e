/*
 * Checks the category tab and the goods lists it opens, using the shared FeedTestSupport helpers
 * against a stub server. Tapping a category cell opens ClassifyGoodsListActivity with only that
 * category's goods, or the empty view for a category without goods. A head menu entry on the home
 * tab lists the goods of its material. When the server is down, the category tab shows a retry
 * view that reloads once the server is back.
 */
package com.caltafen.classify.ui;

import android.view.View;
import android.widget.GridView;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.index.ui.MainActivity;
import com.caltafen.tbsgo.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import app.index.main.fragment.IndexGoodsListFragment;
import stubserver.StubServer;

import static app.index.main.fragment.FeedTestSupport.await;
import static app.index.main.fragment.FeedTestSupport.next;
import static app.index.main.fragment.FeedTestSupport.page;
import static app.index.main.fragment.FeedTestSupport.startMain;
import static app.index.main.fragment.FeedTestSupport.startServer;
import static app.index.main.fragment.FeedTestSupport.tap;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClassifyGoodsTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Port 0 makes the server pick a free port; one test later restarts on that same port.
        server = startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void categoryTapListsOnlyThatCategoryAndAnEmptyOneShowsTheEmptyView() throws Exception {
        MainActivity main = startMain();
        tap(main.tabItem, "分类");
        GridView grid = main.fragments.get(1).getView().findViewById(R.id.gridview);
        // The category grid is ready when its adapter holds five cells.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);

        // Clicking grid position 0 opens the first category, whose ten goods must all carry
        // category id "11".
        grid.performItemClick(null, 0, 0);
        ClassifyGoodsListActivity women = next(ClassifyGoodsListActivity.class);
        await(() -> women.goodsAdapter.getData().size() == 10);
        for (IndexGoodsListBean.ItemsListBean item : women.goodsAdapter.getData()) assertEquals("11", item.getCategory_id());

        // Position 4 is the last of the five cells; its list must show the data view with 暂无数据.
        grid.performItemClick(null, 4, 4);
        ClassifyGoodsListActivity baby = next(ClassifyGoodsListActivity.class);
        await(() -> baby.dataChangeView.isShown() && "暂无数据".contentEquals(baby.dataChangeView.messageView.getText()));
    }

    @Test
    public void menuTapListsThatMaterialsGoods() throws Exception {
        IndexGoodsListFragment page = page(startMain(), 0);
        await(() -> page.adapter.getData().size() == 10);

        // The expected set is read from the server's own data file, so the list must hold exactly
        // the goods whose material_id is "3756".
        tap(page.headLayout, "9块9包邮");
        ClassifyGoodsListActivity list = next(ClassifyGoodsListActivity.class);
        await(() -> list.goodsAdapter.getData().size() == 10);
        Set<String> shown = new HashSet<>();
        for (IndexGoodsListBean.ItemsListBean item : list.goodsAdapter.getData()) shown.add(item.getItem_id());
        assertEquals(goodsOfMaterial("3756"), shown);
    }

    @Test
    public void failedCategoryLoadShowsRetryWhichLoadsAgain() throws Exception {
        // The port is kept so the restarted server answers at the base URL the app already uses.
        int port = URI.create(server.getBaseUrl()).getPort();
        server.stop();
        MainActivity main = startMain();
        tap(main.tabItem, "分类");
        View classify = main.fragments.get(1).getView();
        GridView grid = classify.findViewById(R.id.gridview);
        // With the server stopped, the category load fails and the retry view appears.
        await(() -> classify.findViewById(R.id.dcv_retry).isShown());

        server = StubServer.start(port);
        // Clicking the loading view is the retry action; the grid must then fill with the five
        // categories.
        classify.findViewById(R.id.loading_view).performClick();
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
    }

    private static Set<String> goodsOfMaterial(String materialId) throws Exception {
        Set<String> ids = new HashSet<>();
        // The path is relative to the working directory of the test run.
        try (FileReader reader = new FileReader("stubs/server/data.json")) {
            for (JsonElement g : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("goods")) {
                if (materialId.equals(g.getAsJsonObject().get("material_id").getAsString())) {
                    ids.add(g.getAsJsonObject().get("item_id").getAsString());
                }
            }
        }
        return ids;
    }
}
