/*
 * Shows a WebView that loads the URL and title taken from the launching Intent, with a progress
 * bar, a title bar and pull-to-refresh. The chrome client, the page client and a JavaScript bridge
 * named injectedObject are built around this activity. Progress, title, visibility and reload
 * requests come in through the WebViewCallbacks methods, and named page events arrive in
 * setJsContent. Progress is animated by runnables posted on the progress bar; the static accessors
 * at the end read and write the progress fields of a given instance. The newest started instance
 * is kept in a static field, and onDestroy detaches and destroys the WebView.
 */
package com.caltafen.webview.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mvp.presenter.UserManager;
import app.storage.AppUtils;
import app.storage.LogUtils;
import app.storage.MessageUtils;
import com.caltafen.util.StatusBarUtils;
import app.webview.contract.WebViewCallbacks;
import app.webview.client.JsContentBridge;
import app.webview.client.ViewChromeClient;
import app.webview.client.ViewClient;
import app.core.webview.cookie.CookieSynchronizer;
import app.core.webview.listener.DelayedProgressRunnable;
import app.core.webview.listener.FinalProgressRunnable;
import app.core.webview.listener.ProgressUpdateRunnable;
import app.core.webview.listener.RefreshListener;
import app.core.webview.listener.TitleClickListener;

import com.caltafen.base.TopBaseActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.CommentTitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends TopBaseActivity implements WebViewCallbacks, JsContentBridge.JsContentCallback {
    public static final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * Set only after the URL check in onCreate passes. onDestroy clears it only if it still points
     * at that instance, so a newer activity's reference survives.
     */
    public static WebViewActivity mInstance;

    public String pageTitle;
    public String mUrl;
    public ProgressBar progressBar;
    public WebView mWebView;
    public CommentTitleView titleView;
    public SwipeRefreshLayout refreshLayout;
    public int mProgress = 0;
    public boolean progressEnabled;
    public int currentProgress = 0;
    /**
     * updateProgress treats any value at or above this as finished and hides the bar.
     */
    public int maxProgress = 100;
    public ViewChromeClient chromeClient;
    public Runnable progressRunnable = new ProgressUpdateRunnable(this);
    public boolean pendingFlag;

    /**
     * The extras "url" and "title" are the keys initViews reads back.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initViews();
        configureWebView();
        // initViews must run first because it reads the URL from the intent. A missing or empty
        // URL shows a toast and finishes before mInstance is set or anything loads.
        if (TextUtils.isEmpty(mUrl)) {
            MessageUtils.showFilteredToast("网址错误！");
            finish();
            return;
        }
        mInstance = this;
        // 90 is below maxProgress, so the bar stays visible and the progress runnable is posted
        // before loading starts.
        updateProgress(90);
        mWebView.loadUrl(mUrl);
    }

    private void initViews() {
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra("title");
        mUrl = intent.getStringExtra("url");
        progressBar = findViewById(R.id.pb_progress);
        mWebView = findViewById(R.id.webview_detail);
        titleView = findViewById(R.id.title_view);
        setTitle(pageTitle);
        titleView.setOnTitleClickListener(new TitleClickListener(this));
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // Pull-to-refresh stays off until a page sends the "refresh" event with content "1".
        refreshLayout.setEnabled(false);
        String notTitle = intent.getStringExtra("not_title");
        // A positive not_title value hides the title bar and switches the status bar mode to
        // false.
        if (!TextUtils.isEmpty(notTitle) && Integer.parseInt(notTitle) > 0) {
            titleView.setVisibility(View.GONE);
            StatusBarUtils.setStatusBarMode(false, this);
        } else {
            StatusBarUtils.setStatusBarMode(true, this);
        }
    }

    /** 构建Webview */
    @SuppressLint("JavascriptInterface")
    private void configureWebView() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        // 设置是否支持缩放
        webSettings.setSupportZoom(true);
        // 设置放大和缩小功能
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(true);
        // The cache mode is chosen once, from the connectivity at creation time.
        if (AppUtils.isNetworkConnected()) {
            // 按默认策略加载
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 表明优先从缓存加载
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // 设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        // 设置不受窗口限制大小
        mWebView.setInitialScale(1);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // 设置支持DOM storage api
        webSettings.setDomStorageEnabled(true);
        // 设置适应屏幕,两者合用
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置支持多窗口
        webSettings.setSupportMultipleWindows(true);
        // 不允许安全页面加载http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setTextZoom(100);
        chromeClient = new ViewChromeClient(this);
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(new ViewClient(this));
        JsContentBridge bridge = new JsContentBridge();
        bridge.setCallback(this);
        // This name must match the window.injectedObject calls in the scripts that hookPageClicks
        // injects.
        mWebView.addJavascriptInterface(bridge, "injectedObject");
        // The existing user agent is kept, and a ";" plus the CookieSynchronizer suffix is
        // appended.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";" + CookieSynchronizer.getInstance().getUserAgentSuffix());
    }

    /**
     * At or above maxProgress, the pending runnable is cancelled, the value is set and the bar is
     * hidden. Below it, the bar is shown, mProgress restarts at 0, the target is recorded and the
     * runnable is posted after 90 ms. Example: onCreate's 90 starts the animation, and
     * onPageLoaded's 100 stops it.
     */
    public void updateProgress(int progress) {
        if (progressBar != null) {
            // 如果进度值大于或等于当前的最大值
            if (progress >= maxProgress) {
                progressBar.removeCallbacks(progressRunnable);
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.INVISIBLE);
                currentProgress = progress;
                return;
            }
            // 显示进度条
            progressBar.setVisibility(View.VISIBLE);
            mProgress = 0;
            currentProgress = progress;
            progressBar.postDelayed(progressRunnable, 90);
        }
    }

    @Override
    public void showWebView() {
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageLoaded() {
        updateProgress(100);
    }

    public void exitFullscreen() {
        // Hides the full-screen custom view through the chrome client, then returns to portrait.
        chromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void simulateProgress() {
        // Posts 900 runnables carrying the values 1..900, each firing 2 ms per step, so value n
        // arrives about 2n ms later and the run spans about 1.8 s.
        for (int i = 0; i < 900; i++) {
            progressBar.postDelayed(new DelayedProgressRunnable(this, i + 1), 2 * (i + 1));
        }
    }

    public void finishProgress() {
        // Continues the sequence with the values 901..1001 at 1802..2002 ms.
        for (int i = 900; i <= 1000; i++) {
            if (progressBar != null) {
                progressBar.postDelayed(new FinalProgressRunnable(this, i + 1), 2 * (i + 1));
            }
        }
    }

    @Override
    public void hookPageClicks() {
        // Replaces the onclick of every img element, sending src and has_link to imageClick, and
        // of every a element, sending type and item_pk to textClick. Elements added after the call
        // are not hooked.
        mWebView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\");"+
        "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window.injectedObject.imageClick(this.getAttribute(\"src\"),this.getAttribute(\"has_link\"));" +
                "}}})()");
        mWebView.loadUrl("javascript:(function(){var objs =document.getElementsByTagName(\"a\");"+
                "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window.injectedObject.textClick(this.getAttribute(\"type\"),this.getAttribute(\"item_pk\"));" +
                "}}})()");
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void onProgressChanged(int progress) {
        if (progressEnabled) {
            int scaledProgress = progress * 100;
            if (scaledProgress > 900) {
                if (progressBar != null) {
                    progressBar.setProgress(scaledProgress);
                }
                if (scaledProgress == 1000) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Stops the refresh spinner once the page passes 90, whether or not progressEnabled is
        // set.
        if (progress > 90) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }
    }

    @Override
    public void hideWebView() {
        mWebView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUrlIntercepted() {
        updateProgress(90);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for the two file-chooser request codes go to the chrome client; any other
        // request code is dropped here.
        if (requestCode == ViewChromeClient.REQUEST_FILE_CHOOSER) {
            chromeClient.handleFileResult(intent, resultCode);
        } else if (requestCode == ViewChromeClient.REQUEST_FILE_CHOOSER_LIST) {
            chromeClient.handleFileArrayResult(intent, resultCode);
        }
    }

    @Override
    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    public void stopLoading() {
        mWebView.stopLoading();
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history before leaving the activity.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setJsContent(String name, String content) {
        LogUtils.i(TAG, "eventName = " + name + " data = " + content);
        // Page events are dispatched by name, and unknown names are ignored. "refresh" enables
        // pull-to-refresh only when content is exactly "1".
        switch (name) {
            case "copy":
                if (!TextUtils.isEmpty(content)) {
                    AppUtils.copyToClipboard(this, content);
                    MessageUtils.showFilteredToast("已复制到粘贴板");
                }
                break;
            case "refresh":
                refreshLayout.setEnabled(content.equals("1"));
                break;
            case "closeWebview":
                finish();
                break;
            case "tbTunionAuth": {
                try {
                    JSONObject jsonObj = new JSONObject(content);
                    String code = jsonObj.optString("code");
                    String message = jsonObj.optString("message");
                    // The code is stored only when it equals "1", and it is that code itself that
                    // is passed to setBindSpecialId.
                    if ("1".equals(code)) {
                        UserManager.getInstance().setBindSpecialId(code);
                    }
                    if (!TextUtils.isEmpty(message)) {
                        MessageUtils.showFilteredToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MessageUtils.showFilteredToast("授权失败，请稍后再试");
                }
                // Runs after both a successful parse and a JSONException, so this event always
                // closes the page.
                finish();
            }
                break;
            case "qqservice":
                if (AppUtils.isAppInstalled(this, "com.tencent.mobileqq", true)) {
                    // The page's content is placed unchanged after uin= in the chat URI.
                    String path = "mqqwpa://im/chat?chat_type=crm&uin=" + content;
                    try {
                        // 跳转到qq客服对话页面
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                        startActivity(intent);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        MessageUtils.showFilteredToast("未安装QQ或跳转失败");
                    }
                } else {
                    // When the QQ app is not reported installed, a web page is opened in its
                    // place.
                    String qq = "http://q.url.cn/example?_type=wpa&qidian=true";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qq));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        // resumeTimers acts on JavaScript timers for every WebView in the process, not only this
        // one.
        mWebView.resumeTimers();
        // On each resume, any requested orientation other than landscape is forced to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
        refreshLayout.setRefreshing(false);
        if (mWebView != null) {
            // The WebView is taken out of the hierarchy and its loading stopped before destroy.
            // Its chrome and page clients, both built with this activity, are replaced with null,
            // and then the fields are cleared.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
        }
        chromeClient = null;
        progressBar = null;
        mWebView = null;
        Runtime.getRuntime().gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //处理返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns true after going back in history. With no history, it finishes but still
            // returns false, so default key handling continues.
            if (mWebView.canGoBack()) {
                //如果Web还有记录，就返回上个Web
                mWebView.goBack();
                return true;
            } else {
                //如果Web没有了，就退出Activity
                finish();
            }
        }
        return false;
    }

    /**
     * Static accessors that read or write fields of the given instance; the progress fields here
     * are the ones updateProgress maintains.
     */
    public static WebView getWebView(WebViewActivity activity) {
        return activity.mWebView;
    }

    public static int assignProgress(WebViewActivity activity, int progress) {
        activity.mProgress = progress;
        return progress;
    }

    public static int getProgress(WebViewActivity activity) {
        return activity.mProgress;
    }

    public static ProgressBar getProgressBar(WebViewActivity activity) {
        return activity.progressBar;
    }

    public static int getCurrentProgress(WebViewActivity activity) {
        return activity.currentProgress;
    }

    public static int getMaxProgress(WebViewActivity activity) {
        return activity.maxProgress;
    }

    public static Runnable getProgressRunnable(WebViewActivity activity) {
        return activity.progressRunnable;
    }

    public static WebViewActivity get() {
        return mInstance;
    }
}
