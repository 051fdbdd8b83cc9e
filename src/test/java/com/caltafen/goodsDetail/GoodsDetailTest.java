/*
 * Checks the goods detail screen and the screens it leads to against a stub server. Most tests
 * start at the home tab, tap its first goods tile and wait for GoodsDetailActivity; others build
 * the detail directly from a bean. They cover the head fields, paged comments, same-category
 * recommendations and tab syncing. They also cover the Taobao check on buying, login before
 * sharing, the share text with its QR code and clipboard copy, and saving the poster with or
 * without the storage permission. setUp resets the user and permission singletons, so each test
 * starts logged out with no permission state left from before.
 */
package com.caltafen.goodsDetail;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.goods.adapter.CommentsAdapter;
import app.index.main.fragment.IndexGoodsListFragment;
import app.mvp.presenter.UserManager;
import app.permission.PermissionHelper;

import com.caltafen.goodsDetail.bean.GoodsCommentsBean;
import com.caltafen.goodsDetail.ui.GoodsDetailActivity;
import com.caltafen.goodsDetail.ui.ShareCreateActivity;
import com.caltafen.goodsDetail.ui.SharePosterActivity;
import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.login.ui.LoginActivity;
import com.caltafen.permissions.CLPermissionActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.webview.ui.WebViewActivity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import index.adapter.GoodsListAdapter;
import stubserver.StubServer;

import static app.index.main.fragment.FeedTestSupport.await;
import static app.index.main.fragment.FeedTestSupport.next;
import static app.index.main.fragment.FeedTestSupport.page;
import static app.index.main.fragment.FeedTestSupport.startMain;
import static app.index.main.fragment.FeedTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail (head, comments, recommendations, tabs), buying, the share text and the poster. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsDetailTest {
    /**
     * The prompt text expected when the Taobao package is not installed.
     */
    private static final String TAOBAO_MISSING = "购物下单为第三方平台行为，需要跳转至淘宝完成订单下单，请先至手机应用商店安装手机淘宝";
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = startServer(0);
        app = ApplicationProvider.getApplicationContext();
        // Clearing the singletons makes getInstance create fresh ones, so a login set by openShare
        // does not reach the next test.
        UserManager.mInstance = null;
        PermissionHelper.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first home tile opens its detail: head from the stand-in, comments in pages, same-category picks. */
    @Test
    public void tileOpensDetailWithCommentsAndRecommendations() throws Exception {
        IndexGoodsListBean.ItemsListBean item = firstTile();
        GoodsDetailActivity detail = next(GoodsDetailActivity.class);
        // A gone loading view means the head answer was bound.
        await(() -> detail.loadingView.getVisibility() == View.GONE);

        assertEquals(item.getTitle(), text(detail, R.id.goodsdetail_title));
        assertEquals("¥" + item.getAc_price(), text(detail, R.id.goodsdetail_price));
        assertEquals("天猫价：¥" + item.getPrice(), text(detail, R.id.goodsdetail_oprice));
        assertEquals(item.getCoupon() + "元优惠券", text(detail, R.id.goodsdetail_coupon_info));

        CommentsAdapter comments = detail.commentAdapter;
        // The first comment page holds five reviews, while the label reports seven in all.
        await(() -> comments.getData().size() == 5);
        assertEquals("宝贝评价（7）", text(detail, R.id.comment_label));
        assertEquals("t**1", text(detail, R.id.comment_nickname));
        // a row bound again for a review without sku shows none
        BaseViewHolder row = comments.onCreateViewHolder(detail.commentRecycler, 0);
        comments.convert(row, comments.getData().get(0));
        comments.convert(row, new Gson().fromJson("{\"userNick\":\"x\"}", GoodsCommentsBean.ListBean.class));
        assertEquals("", ((TextView) row.getView(R.id.comment_item_sku)).getText().toString());
        // Clicking the comment section opens the full comment list over the page.
        detail.commentLayout.performClick();
        assertEquals(View.VISIBLE, detail.commentRecycler.getVisibility());
        // Scrolling to the last item triggers load more, which brings the count to seven.
        detail.commentRecycler.scrollToPosition(comments.getItemCount() - 1);
        await(() -> comments.getData().size() == 7);
        // the empty page after the last ends the paging; the footer does not ask again
        detail.commentRecycler.scrollToPosition(comments.getItemCount() - 1);
        // The second scroll asks for one more page; page reaching 3 means the empty page has
        // arrived.
        await(() -> detail.page == 3);
        // About half a second of idling gives a repeated load-more time to run; page must still be
        // 3.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(3, detail.page);
        // Back first closes the comment list instead of finishing the activity.
        detail.onBackPressed();
        assertEquals(View.GONE, detail.commentRecycler.getVisibility());
        assertFalse(detail.isFinishing());

        RecyclerView recommends = detail.recommendRecycler;
        await(() -> recommends.getAdapter() != null && recommends.getAdapter().getItemCount() > 0);
        // Each recommendation must share the opened item's category id.
        for (IndexGoodsListBean.ItemsListBean goods : ((GoodsListAdapter) recommends.getAdapter()).getData()) {
            assertEquals(item.getCategory_id(), goods.getCategory_id());
        }
    }

    /** A tab scrolls to its section, and scrolling moves the tab mark. */
    @Test
    public void tabsFollowTheSections() throws Exception {
        GoodsDetailActivity detail = openDetail();
        await(() -> detail.recommendRecycler.getAdapter() != null && detail.commentAdapter.getData().size() > 0);
        // The section tops are read after layout, and the tab logic needs the recommendations
        // below the comments.
        await(() -> detail.recommendsViewTop > detail.commentViewTop && detail.commentViewTop > 0);
        NestedScrollView scroll = detail.findViewById(R.id.goodsdetail_scroll);

        detail.tabLayout.getTabAt(1).select();
        // Selecting a tab must scroll exactly to its section's recorded top.
        assertEquals(detail.commentViewTop, scroll.getScrollY());
        scroll.scrollTo(0, detail.recommendsViewTop);
        assertTrue(detail.tabLayout.getTabAt(2).view.isSelected());
        scroll.scrollTo(0, 0);
        assertTrue(detail.tabLayout.getTabAt(0).view.isSelected());

        // a fling reaches the page's own scrolling (no bottom view is set)
        long t = SystemClock.uptimeMillis();
        // A drag from y 1200 up to 600 over 20 ms; true from the final ACTION_UP means the scroll
        // view handled the gesture.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1200, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 900, 0));
        assertTrue(scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 600, 0)));
    }

    /** An item without coupon or comments hides both; an item the server no longer has shows its message. */
    @Test
    public void itemWithoutCouponOrCommentsAndUnknownItem() throws Exception {
        // This item has no coupon and no reviews, so the label reads 暂无评价 and both the coupon
        // layout and the comment-all link are hidden.
        GoodsDetailActivity plain = detailOf(bean("600000000030", "14"));
        await(() -> plain.loadingView.getVisibility() == View.GONE && "暂无评价".equals(text(plain, R.id.comment_label)));
        assertEquals(View.GONE, plain.findViewById(R.id.goodsdetail_coupon_layout).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.comment_all).getVisibility());

        // An item id the server does not know keeps the loading view visible with the server's
        // message.
        GoodsDetailActivity gone = detailOf(bean("699999999999", "14"));
        await(() -> "商品不存在或已下架".equals(gone.loadingView.messageView.getText().toString()));
        assertEquals(View.VISIBLE, gone.loadingView.getVisibility());

        // An empty item id makes the activity finish during setup, before any request.
        GoodsDetailActivity empty = detailOf(bean("", "14"));
        assertTrue(empty.isFinishing());
    }

    /** Buy without the Taobao app: the prompt, no page. With it: the item's page in the web view. */
    @Test
    public void buyNeedsTaobaoThenOpensTheItemPage() throws Exception {
        GoodsDetailActivity detail = openDetail();
        await(() -> detail.loadingView.getVisibility() == View.GONE);

        detail.findViewById(R.id.goodsDetail_taobao_layout).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(TAOBAO_MISSING, shadowOf(prompt).getMessage().toString());
        // No web view is started while the app is missing, and the positive button only closes the
        // prompt.
        assertNull(shadowOf(app).getNextStartedActivity());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());

        // Registering a package named com.taobao.taobao makes the second tap open the item's page
        // in WebViewActivity.
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(app.getPackageManager()).installPackage(taobao);
        detail.findViewById(R.id.goodsDetail_taobao_layout).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL carries the id of the first home tile used by openDetail.
        assertEquals("https://detail.tmall.com/item.htm?id=600000000001", page.getStringExtra("url"));
    }

    /** Share (logged in): the price text with the short link and 淘口令, its QR code, and copy to the clipboard. */
    @Test
    public void shareShowsTextAndQrAndCopies() throws Exception {
        ShareCreateActivity share = openShare();
        TextView content = share.findViewById(R.id.share_content);
        await(() -> content.getText().toString().contains("打开【手机淘宝】"));
        // The short link is served by the stub server under s/ followed by the item id.
        String shortUrl = server.getBaseUrl() + "s/600000000001";
        assertTrue(content.getText().toString().startsWith("【在售价】129.00元\n【券后价】99.00元\n【商品链接】" + shortUrl + "\n"));
        // The text must end with the 淘口令 line, made of eleven word characters between two ￥ signs.
        assertTrue(content.getText().toString().matches("(?s).*复制这条信息，￥\\w{11}￥ ，打开【手机淘宝】即可查看"));
        // The QR image must decode to the same short link shown in the text.
        assertEquals(shortUrl, decodeQr(share.findViewById(R.id.share_qrcode_img)));

        share.findViewById(R.id.share_content_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the goods title, a space and a line break, then the share text.
        assertEquals(share.goodsBean.getTitle() + " \n" + content.getText(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toastText());
    }

    /** Share without a login goes to the login screen, which carries the share screen as its target. */
    @Test
    public void shareAsksForLoginFirst() throws Exception {
        GoodsDetailActivity detail = openDetail();
        detail.findViewById(R.id.goodsDetail_share_layout).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The key is given as a literal here, where JumpRouterTest uses
        // JumpRouter.TARGET_INTENT_KEY.
        Intent target = login.getParcelableExtra("target_intent");
        assertEquals(ShareCreateActivity.class.getName(), target.getComponent().getClassName());
    }

    /** The poster opens from the share screen; saving it with the storage permission writes a PNG. */
    @Test
    public void posterOpensAndSavesPng() throws Exception {
        // Granting the permission before opening lets the save write at once, without the
        // permission screen.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharePosterActivity poster = openPoster();
        poster.findViewById(R.id.share_poster_save).performClick();

        File png = onlyPng();
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(png));
        // The saved PNG must be as wide as the poster view, and saving finishes the activity.
        assertEquals(poster.posterView.getWidth(), saved.getWidth());
        assertTrue(poster.isFinishing());
    }

    /** Without the permission, saving asks for it: granted then saves, denied tells where to allow it. */
    @Test
    public void posterSaveAsksForStoragePermission() throws Exception {
        SharePosterActivity poster = openPoster();
        poster.findViewById(R.id.share_poster_save).performClick();
        CLPermissionActivity ask = next(CLPermissionActivity.class);
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The denial is delivered straight to the permission activity, which must show the
        // settings toast and write no file.
        ask.onRequestPermissionsResult(42, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("应用没有写入SD卡权限，请至设置中开启", toastText());
        assertEquals(0, pngs().length);

        // A second poster is opened for the granted path; afterwards exactly one PNG must exist.
        SharePosterActivity again = openPoster();
        again.findViewById(R.id.share_poster_save).performClick();
        CLPermissionActivity ask2 = next(CLPermissionActivity.class);
        ask2.onRequestPermissionsResult(42, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ask2.isFinishing());
        onlyPng();
    }

    private SharePosterActivity openPoster() throws Exception {
        ShareCreateActivity share = openShare();
        // Waiting for the short link keeps the poster from opening before the share data has
        // arrived.
        await(() -> share.goodsBean.getShort_url() != null);
        share.findViewById(R.id.share_show_poster).performClick();
        return next(SharePosterActivity.class);
    }

    private ShareCreateActivity openShare() throws Exception {
        // Logging in as 10229856 first makes the share button open ShareCreateActivity directly
        // instead of the login screen.
        UserManager.getInstance().setUserId("10229856");
        UserManager.getInstance().setToken("token-10229856");
        GoodsDetailActivity detail = openDetail();
        detail.findViewById(R.id.goodsDetail_share_layout).performClick();
        return next(ShareCreateActivity.class);
    }

    private GoodsDetailActivity openDetail() throws Exception {
        firstTile();
        return next(GoodsDetailActivity.class);
    }

    /** Taps the first goods tile of the home tab and returns its item. */
    private IndexGoodsListBean.ItemsListBean firstTile() throws Exception {
        IndexGoodsListFragment home = page(startMain(), 0);
        await(() -> home.adapter.getData().size() > 0);
        // Clicks adapter position 1 but returns data item 0, the test treating position 0 as the
        // list's head row.
        home.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        return home.adapter.getData().get(0);
    }

    private GoodsDetailActivity detailOf(IndexGoodsListBean.ItemsListBean item) {
        // The bean is passed as the "goods" extra, so a test can open any item id without going
        // through the home tab.
        Intent intent = new Intent(app, GoodsDetailActivity.class).putExtra("goods", item);
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    private static IndexGoodsListBean.ItemsListBean bean(String itemId, String category) {
        IndexGoodsListBean.ItemsListBean item = new IndexGoodsListBean.ItemsListBean();
        item.setItem_id(itemId);
        item.setCategory_id(category);
        return item;
    }

    private static String text(GoodsDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static String decodeQr(ImageView view) throws Exception {
        Bitmap qr = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The ARGB pixels are copied row by row into one array for the ZXing luminance source.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        // the bitmap is the bare code without a quiet zone; some codes are only found as a pure barcode
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static File[] pngs() {
        // listFiles returns null when the quangou folder does not exist yet; that case counts as
        // no PNG.
        File[] files = new File(Environment.getExternalStorageDirectory(), "quangou").listFiles((dir, name) -> name.endsWith(".png"));
        return files == null ? new File[0] : files;
    }

    private static File onlyPng() {
        File[] files = pngs();
        // Exactly one PNG must exist, so a second save or a leftover file fails the test.
        assertEquals(1, files.length);
        return files[0];
    }
}
