/*
 * Exercises the search screens under Robolectric against the stub server's goods data. Tests enter
 * from the main screen, from a clipboard offer, or by building SearchActivity with an optional
 * keyword extra, then drive the search fragment and the results fragment that the activity shows
 * and hides. Keys go through enter(), and waitFor polls until asynchronous loads finish. The
 * checks cover suggestions, paging (10 items on the first page, 12 after the second), the search
 * history kept in DiskCache under "searchHistory", and what the main screen offers for copied
 * text.
 */
package com.caltafen.search;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mvp.presenter.UserManager;
import app.search.adapter.SuggestAdapter;
import app.search.ui.SearchFragment;
import app.search.ui.SearchResultFragment;
import app.storage.DiskCache;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.index.ui.MainActivity;
import com.caltafen.search.ui.SearchActivity;
import com.caltafen.search.ui.TaoCopySearchDialogActivity;
import com.caltafen.start.StartTestBase;
import com.caltafen.tbsgo.R;
import com.caltafen.user.ui.BindInviterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.Subscription;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ui.dialog.QuireDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search by keyword (home bar, suggestions, results, paging, history) and the clipboard search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends StartTestBase {

    /** Home bar → search page with the hot words; typing suggests titles; Enter lists only matches, then page 2. */
    @Test
    public void searchFromHomeBar() throws Exception {
        MainActivity main = enterMain();
        // The home search bar starts SearchActivity without a keyword, so it opens on the search
        // page rather than on results.
        main.findViewById(R.id.index_search_layout).performClick();
        Intent intent = waitForStart(SearchActivity.class);
        assertNull(intent.getStringExtra(SearchActivity.EXTRA_KEYWORD));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        SearchFragment page = search.mainFragment;
        assertEquals(6, page.mHotFlexBoxLayout.getChildCount());

        // The suggestion request for "连" is captured before the second edit; typing again before
        // it returns must unsubscribe it, so only the latest text's suggestions can arrive.
        page.searchEditText.setText("连");
        Subscription older = page.mPresenter.pendingSubscription;
        page.searchEditText.setText("连衣");
        assertTrue(older.isUnsubscribed());
        // waitFor returns the adapter once it is non-null, so the first suggestion row can be read
        // directly.
        SuggestAdapter suggest = waitFor("suggestions", () -> page.suggestAdapter);
        assertEquals("法式碎花连衣裙女夏季收腰显瘦长裙", suggest.getData().get(0).get(0));
        assertEquals(View.VISIBLE, page.suggestRecycler.getVisibility());

        page.searchEditText.setText("女");
        enter(page.searchEditText);
        // The results fragment and its adapter are created after the search, so the wait returns
        // the fragment only once it holds data.
        SearchResultFragment result = waitFor("results", () -> search.resultFragment != null
                && search.resultFragment.adapter != null && search.resultFragment.adapter.getData().size() > 0
                ? search.resultFragment : null);
        assertTrue(page.isHidden());
        // Scrolling to the last item triggers loading more, and the second page brings the list to
        // 12 items.
        result.recyclerView.scrollToPosition(result.adapter.getItemCount() - 1);
        waitFor("page 2", () -> result.adapter.getData().size() == 12);
        // Each item must contain "女" in its title or its short title, which shows the keyword
        // filter reached the listed goods.
        for (IndexGoodsListBean.ItemsListBean item : result.adapter.getData()) {
            assertTrue(item.getTitle(), item.getTitle().contains("女") || item.getD_title().contains("女"));
        }
        // The searched keyword becomes the first history entry.
        assertEquals("女", page.historyList.get(0));
    }

    /** A searched keyword stays in the cached history; clearing asks first, and only confirming empties it. */
    @Test
    public void historyIsKeptAndClearedAfterConfirm() throws Exception {
        SearchActivity search = openSearch(null);
        // Adding "坚果", "充电宝", then "坚果" again yields ["坚果", "充电宝"]: the repeat moves to the front
        // instead of being stored twice.
        search.mainFragment.addHistory("坚果");
        search.mainFragment.addHistory("充电宝");
        search.mainFragment.addHistory("坚果");
        assertEquals(List.of("坚果", "充电宝"), DiskCache.get(app).get("searchHistory"));

        // A second activity reads the history back from DiskCache, so it survives beyond the
        // screen that wrote it.
        SearchActivity again = openSearch(null);
        SearchFragment page = again.mainFragment;
        assertEquals(2, page.mHistoryFlexBoxLayout.getChildCount());
        assertEquals("坚果", ((TextView) page.mHistoryFlexBoxLayout.getChildAt(0)).getText().toString());

        page.getView().findViewById(R.id.history_delete).performClick();
        // Cancelling the confirmation leaves both entries in place.
        click(waitForDialog(QuireDialog.class), QUIRE_CANCEL);
        assertEquals(2, page.historyList.size());
        page.getView().findViewById(R.id.history_delete).performClick();
        click(waitForDialog(QuireDialog.class), QUIRE_SUBMIT);

        // Confirming empties the in-memory list and the cached list, and hides the history
        // section.
        assertTrue(page.historyList.isEmpty());
        assertEquals(List.of(), DiskCache.get(app).get("searchHistory"));
        assertEquals(View.GONE, page.historyLayout.getVisibility());
    }

    /**
     * An empty keyword searches nothing: silently on the search page, with a toast on the results
     * page. Back from results opened with a keyword shows the search page alone.
     */
    @Test
    public void emptyKeywordIsNotSearched() throws Exception {
        SearchActivity search = openSearch(null);
        // Whitespace-only input counts as empty: Enter creates no results fragment and adds
        // nothing to the history.
        search.mainFragment.searchEditText.setText("  ");
        enter(search.mainFragment.searchEditText);
        assertNull(search.resultFragment);
        assertTrue(search.mainFragment.historyList.isEmpty());

        // A keyword extra opens straight on results; "螺蛳粉" matches a single item.
        SearchActivity results = openSearch("螺蛳粉");
        SearchResultFragment result = waitFor("results", () -> results.resultFragment.adapter.getData().size() == 1
                ? results.resultFragment : null);
        // On the results page an empty keyword only shows a toast, and the previous keyword and
        // its one result stay.
        result.searchEditText.setText("");
        enter(result.searchEditText);
        assertEquals("搜索内容不能为空", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("螺蛳粉", result.keyword);
        assertEquals(1, result.adapter.getData().size());

        // idle() runs the fragment change queued on the main looper, so the back press has taken
        // effect before the check.
        results.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.isHidden());
    }

    /** A keyword without goods shows the empty state and nothing listed. */
    @Test
    public void noMatchShowsEmpty() throws Exception {
        SearchActivity search = openSearch("不存在的商品");
        // The empty state is detected by its message text, after which the list must hold nothing
        // and the state view must be visible.
        waitFor("empty state", () -> "暂无数据".equals(search.resultFragment.stateView.messageView.getText().toString()));
        assertEquals(0, search.resultFragment.adapter.getData().size());
        assertEquals(View.VISIBLE, search.resultFragment.stateView.getVisibility());
    }

    /** Text copied before the main screen comes up offers the search dialog, whose 搜索 lists the goods. */
    @Test
    public void copiedTextOffersSearch() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set before enterMain so the app finds it when the main screen starts.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "保温杯"));
        enterMain();

        Intent offer = waitForStart(TaoCopySearchDialogActivity.class);
        assertEquals("保温杯", offer.getStringExtra("copyString"));
        // The app empties the clipboard after reading it; String.valueOf would turn a null text
        // into "null", so "" means an empty text was written.
        assertEquals("", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        TaoCopySearchDialogActivity dialog = Robolectric.buildActivity(TaoCopySearchDialogActivity.class, offer).setup().get();
        assertEquals("保温杯", ((TextView) dialog.findViewById(R.id.dialog_content_tv)).getText().toString());
        // Recorded starts are cleared so the SearchActivity request found below is the one made by
        // the dialog's submit.
        started.clear();
        dialog.findViewById(R.id.tv_submit).performClick();
        assertTrue(dialog.isFinishing());

        // The dialog starts the search with the copied text as keyword, and the main screen is not
        // started again.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, waitForStart(SearchActivity.class)).setup().get();
        waitFor("results", () -> search.resultFragment.adapter.getData().size() == 1);
        assertEquals("不锈钢保温杯大容量男女", search.resultFragment.adapter.getData().get(0).getTitle());
        assertFalse(wasStarted(MainActivity.class));
    }

    /** On the results: pull to refresh reloads page 1 in place, a new keyword searches again and joins the history, back steps to the search page. */
    @Test
    public void refreshAndSearchAgainOnResults() throws Exception {
        SearchActivity search = openSearch(null);
        search.mainFragment.searchEditText.setText("女");
        enter(search.mainFragment.searchEditText);
        SearchResultFragment result = waitFor("results", () -> search.resultFragment != null
                && search.resultFragment.adapter != null && search.resultFragment.adapter.getData().size() > 0
                ? search.resultFragment : null);
        result.recyclerView.scrollToPosition(result.adapter.getItemCount() - 1);
        waitFor("page 2", () -> result.adapter.getData().size() == 12);

        // setRefreshing(true) alone does not call the refresh listener, so the private mListener
        // field is read by reflection and called as a pull would; the refresh must stop the
        // spinner and reset the list to the first 10 items.
        result.refreshLayout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(result.refreshLayout)).onRefresh();
        waitFor("refreshed", () -> !result.refreshLayout.isRefreshing() && result.adapter.getData().size() == 10);
        result.recyclerView.scrollToPosition(result.adapter.getItemCount() - 1);
        waitFor("page 2 again", () -> result.adapter.getData().size() == 12);
        // After refreshing, the second page must not repeat items: each item id goes into a set,
        // and a duplicate would make add return false.
        Set<String> ids = new HashSet<>();
        for (IndexGoodsListBean.ItemsListBean item : result.adapter.getData()) {
            assertTrue(ids.add(String.valueOf(item.getItem_id())));
        }

        // A new keyword on the results page reuses the same fragment and adapter, and the history
        // then reads ["螺蛳粉", "女"], newest first.
        result.searchEditText.setText("螺蛳粉");
        enter(result.searchEditText);
        waitFor("new results", () -> result.adapter.getData().size() == 1
                && result.adapter.getData().get(0).getTitle().contains("螺蛳粉"));
        assertEquals(List.of("螺蛳粉", "女"), search.mainFragment.historyList);

        // Back steps one level at a time: the first press hides the results and shows the search
        // page, the second finishes the activity.
        search.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.isHidden());
        assertFalse(search.mainFragment.isHidden());
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }

    /** Copied text holding an invite code goes to the inviter binding (signed in, no inviter yet) instead of the search dialog. */
    @Test
    public void copiedInviteCodeIsNotSearched() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Text in this marked form is taken as an invite code rather than a search term.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "打开APP填写∞∞Abc123∞∞"));
        enterMain();

        // The inviter binding is offered only to a signed-in user without an inviter; the code
        // between the markers is passed as "invite_code", the clipboard is emptied, and no search
        // dialog starts.
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("Abc123", waitForStart(BindInviterActivity.class).getStringExtra("invite_code"));
        assertEquals("", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertFalse(wasStarted(TaoCopySearchDialogActivity.class));
    }

    /**
     * A null keyword opens on the search page; a keyword opens straight on its results.
     */
    private SearchActivity openSearch(String keyword) {
        return Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra(SearchActivity.EXTRA_KEYWORD, keyword)).setup().get();
    }

    /**
     * Enter is sent as a down and an up event, the way a key press arrives; this is what makes the
     * edit box run a search.
     */
    private static void enter(EditText box) {
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }
}
