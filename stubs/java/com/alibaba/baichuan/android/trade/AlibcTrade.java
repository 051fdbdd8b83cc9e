/*
 * Stand-in for com.alibaba.baichuan.android.trade.AlibcTrade of the Alibaba Baichuan trade SDK
 * (served only by Alibaba's own repository), written from AliSdkTransactionActivity: opens an item
 * page, a shop page or a URL. With OpenType.Auto or Native it first tries the Taobao/Tmall client
 * (an ACTION_VIEW of the page restricted to the client's package); when that app is missing, Auto and
 * the fail mode AlibcNativeFailModeJumpH5 fall back to the web page, anything else reports
 * onFailure. The web page opens in the app's WebViewActivity, which brings its own web clients (the
 * callers pass no WebView, and the clients they pass are not needed there). Cart and payment happen
 * on Taobao's side and are not seen here, so onTradeSuccess is never called; the affiliate
 * conversion is not rebuilt.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    /** The app's web page screen, started with the extras its start(Context, url, title) puts. */
    private static final String WEB_VIEW_ACTIVITY = "com.caltafen.webview.ui.WebViewActivity";

    /** Code passed to onFailure when the page could not be shown. */
    public static final int OPEN_FAILED = -1;

    public static void openByBizCode(Activity activity, AlibcBasePage page, WebView webView, WebViewClient webViewClient,
                                     WebChromeClient webChromeClient, String bizCode, AlibcShowParams showParams,
                                     AlibcTaokeParams taokeParams, Map<String, String> extParams, AlibcTradeCallback callback) {
        open(activity, "", page.getUrl(), showParams, callback);
    }

    public static void openByUrl(Activity activity, String title, String url, WebView webView, WebViewClient webViewClient,
                                 WebChromeClient webChromeClient, AlibcShowParams showParams,
                                 AlibcTaokeParams taokeParams, Map<String, String> extParams, AlibcTradeCallback callback) {
        open(activity, title, url, showParams, callback);
    }

    private static void open(Activity activity, String title, String url, AlibcShowParams showParams, AlibcTradeCallback callback) {
        Intent client = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setPackage("tmall_scheme".equals(showParams.getClientType()) ? "com.tmall.wireless" : "com.taobao.taobao");
        if (client.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(client);
        } else if (showParams.getOpenType() == OpenType.Auto
                || showParams.getNativeOpenFailedMode() == AlibcFailModeType.AlibcNativeFailModeJumpH5) {
            activity.startActivity(new Intent().setClassName(activity, WEB_VIEW_ACTIVITY)
                    .putExtra("url", url).putExtra("title", title));
        } else {
            callback.onFailure(OPEN_FAILED, "client app not installed: " + client.getPackage());
        }
    }
}
