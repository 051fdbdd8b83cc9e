package com.caltafen.webview;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import app.index.mine.MineTestSupport;
import app.index.ui.PrivacyDialog;
import app.jump.JumpRouter;
import app.mvp.presenter.UserManager;
import app.webview.client.JsContentBridge;

import com.caltafen.login.ui.LoginActivity;
import com.caltafen.start.ui.SplashActivity;
import com.caltafen.taobao.ui.AliSdkOrderActivity;
import com.caltafen.taobao.ui.AliSdkTransactionActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.webview.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26 to 28: agreement pages, a page's JS events, and the Taobao trade pages. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends MineTestSupport {

    /** Job 26: the privacy dialog's 《隐私政策》 opens WebViewActivity loading the policy under its title. */
    @Test
    public void privacyPolicyLinkOpensItsPage() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        clickLink(waitForDialog(PrivacyDialog.class).findViewById(R.id.dialog_provacy_text), "《隐私政策》");

        WebViewActivity page = open(WebViewActivity.class);
        assertEquals("http://www.service-site.example/docs/yszc.html", shadowOf(page.mWebView).getLastLoadedUrl());
        assertEquals("隐私政策", page.titleView.titleView.getText().toString());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.mWebView.getSettings().getMixedContentMode());
    }

    /** The login screen's and the mine footer's links open their own pages. */
    @Test
    public void loginAndMineLinksOpenTheirPages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        clickLink(login.findViewById(R.id.login_agreement), "《用户协议》");
        Intent agreement = waitForStart(WebViewActivity.class);
        assertEquals("http://www.service.example/docs/fwxy.html", agreement.getStringExtra("url"));
        assertEquals("用户协议", agreement.getStringExtra("title"));
        started.clear();

        clickLink(openMineTab().getView().findViewById(R.id.protocal_tv), "《隐私政策》");
        WebViewActivity page = open(WebViewActivity.class);
        assertEquals("http://www.site.example/docs/yszc.html", shadowOf(page.mWebView).getLastLoadedUrl());
        assertEquals("隐私政策", page.titleView.titleView.getText().toString());
    }

    /** Job 27: copy puts the text on the clipboard, refresh "1"/other turns pull to refresh on/off, closeWebview closes. */
    @Test
    public void pageEventsCopyRefreshAndClose() throws Exception {
        WebViewActivity page = openPage("{\"url\":\"http://www.site.example/act.html\",\"title\":\"活动\"}");

        raise(page, "copy", "￥AbCd1234￥");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("￥AbCd1234￥", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertFalse(page.refreshLayout.isEnabled());
        raise(page, "refresh", "1");
        assertTrue(page.refreshLayout.isEnabled());
        raise(page, "refresh", "0");
        assertFalse(page.refreshLayout.isEnabled());

        raise(page, "closeWebview", "");
        assertTrue(page.isFinishing());
    }

    /** tbTunionAuth: code 1 records the affiliate binding; another code or a broken answer doesn't; all close. */
    @Test
    public void taobaoAuthorisationResult() throws Exception {
        UserManager.getInstance().setBindSpecialId("");
        WebViewActivity page = openPage("{\"url\":\"http://www.site.example/auth.html\"}");
        raise(page, "tbTunionAuth", "{\"code\":\"0\",\"message\":\"授权失败\"}");
        assertEquals("", UserManager.getInstance().getBindSpecialId());
        assertTrue(page.isFinishing());

        page = openPage("{\"url\":\"http://www.site.example/auth.html\"}");
        raise(page, "tbTunionAuth", "not json");
        assertEquals("", UserManager.getInstance().getBindSpecialId());
        assertTrue(page.isFinishing());

        page = openPage("{\"url\":\"http://www.site.example/auth.html\"}");
        raise(page, "tbTunionAuth", "{\"code\":\"1\",\"message\":\"授权成功\"}");
        assertEquals("1", UserManager.getInstance().getBindSpecialId());
        assertTrue(page.isFinishing());
    }

    /** qqservice opens the QQ chat with the number when QQ is installed, the web chat otherwise. */
    @Test
    public void qqServiceOpensQqOrTheWebChat() throws Exception {
        WebViewActivity page = openPage("{\"url\":\"http://www.site.example/help.html\"}");
        raise(page, "qqservice", "800012345");
        assertEquals(Uri.parse("http://q.url.cn/example?_type=wpa&qidian=true"), shadowOf(page).getNextStartedActivity().getData());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(app.getPackageManager()).installPackage(qq);
        raise(page, "qqservice", "800012345");
        assertEquals(Uri.parse("mqqwpa://im/chat?chat_type=crm&uin=800012345"), shadowOf(page).getNextStartedActivity().getData());
    }

    /** not_title > 0 hides the title bar (shown otherwise); a page without a url closes at once. */
    @Test
    public void titleRuleAndMissingUrl() throws Exception {
        assertEquals(View.GONE, openPage("{\"url\":\"http://www.site.example/a.html\",\"not_title\":\"1\"}").titleView.getVisibility());
        assertEquals(View.VISIBLE, openPage("{\"url\":\"http://www.site.example/a.html\",\"not_title\":\"0\"}").titleView.getVisibility());
        assertTrue(openPage("{\"title\":\"活动\"}").isFinishing());
    }

    /** Job 28: a page's item link (type 2) opens the item through the trade stand-in: its web page without Taobao. */
    @Test
    public void tradePageOpensAnItem() throws Exception {
        WebViewActivity page = openPage("{\"url\":\"http://www.site.example/act.html\",\"title\":\"活动\"}");
        bridge(page).textClick("2", "600001");
        AliSdkTransactionActivity trade = open(AliSdkTransactionActivity.class);
        assertEquals(2, trade.getIntent().getIntExtra("pageType", 0));

        WebViewActivity item = open(WebViewActivity.class);
        assertEquals("https://item.taobao.com/item.htm?id=600001", shadowOf(item.mWebView).getLastLoadedUrl());
    }

    /** Trade page types: 1 a URL, 4 a shop, 3 nothing; with Taobao installed the page goes to the Taobao app; plain links stay in the page. */
    @Test
    public void tradePageTypes() throws Exception {
        assertEquals("https://s.click.taobao.com/abc", tradeOpens(1, "https://s.click.taobao.com/abc").getStringExtra("url"));
        assertEquals("https://shop9001.taobao.com", tradeOpens(4, " 9001 ").getStringExtra("url"));
        assertNull(tradeOpens(3, "9001"));

        Intent taobaoView = new Intent(Intent.ACTION_VIEW, Uri.parse("https://item.taobao.com/item.htm?id=600001"))
                .setPackage("com.taobao.taobao");
        ResolveInfo detail = new ResolveInfo();
        detail.activityInfo = new android.content.pm.ActivityInfo();
        detail.activityInfo.packageName = "com.taobao.taobao";
        detail.activityInfo.name = "com.taobao.Detail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(taobaoView, detail);
        Intent opened = tradeOpens(2, "600001");
        assertEquals("com.taobao.taobao", opened.getPackage());
        assertEquals(taobaoView.getData(), opened.getData());

        WebViewActivity page = openPage("{\"url\":\"http://www.site.example/act.html\"}");
        bridge(page).textClick(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The mine menu's 淘宝订单 opens the user's Taobao orders (to-ship tab) through the trade stand-in. */
    @Test
    public void mineMenuOpensTaobaoOrders() throws Exception {
        AliSdkOrderActivity orders = tapAndOpen(openMineTab().getView(), "淘宝订单", AliSdkOrderActivity.class);
        assertTrue(orders.isFinishing());
        Intent page = waitForStart(WebViewActivity.class);
        assertEquals("https://h5.m.taobao.com/mlapp/olist.html?tabCode=waitSend", page.getStringExtra("url"));
        assertEquals("我的订单", page.getStringExtra("title"));
    }

    /** A page opened as a jump of type 2 with the content's extras (url, title, not_title). */
    private WebViewActivity openPage(String content) throws Exception {
        started.clear();
        JumpRouter.start("tbsgo://jump?type=2&content=" + URLEncoder.encode(content, "UTF-8"));
        return open(WebViewActivity.class);
    }

    /** AliSdkTransactionActivity started for type and params; the intent it then started, or null. */
    private Intent tradeOpens(int type, String params) throws Exception {
        started.clear();
        AliSdkTransactionActivity.startPage(type, params);
        AliSdkTransactionActivity trade = open(AliSdkTransactionActivity.class);
        return shadowOf(trade).getNextStartedActivity();
    }

    private <T extends android.app.Activity> T open(Class<T> cls) throws Exception {
        Intent intent = waitForStart(cls);
        started.remove(intent);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static JsContentBridge bridge(WebViewActivity page) {
        return (JsContentBridge) shadowOf(page.mWebView).getJavascriptInterface("injectedObject");
    }

    /** The page raises an event as its script does: injectedObject.setJsContent(name, content). */
    private static void raise(WebViewActivity page, String name, String content) {
        bridge(page).setJsContent(name, content);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the link of the text view that covers exactly the text. */
    private static void clickLink(View view, String text) {
        Spanned s = (Spanned) ((TextView) view).getText();
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            if (text.equals(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString())) {
                span.onClick(view);
                return;
            }
        }
        throw new AssertionError("no link " + text);
    }
}
