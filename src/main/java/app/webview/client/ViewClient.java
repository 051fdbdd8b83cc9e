/*
 * Sends the WebView's link loads and page events to the web page screen. shouldOverrideUrlLoading
 * always returns true, so the WebView never navigates on its own: http(s) links load through the
 * activity and every other scheme goes out as a VIEW intent. Page start and finish show the view
 * and hook page clicks again after each load.
 */
package app.webview.client;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caltafen.webview.ui.WebViewActivity;

/**
 * Web links open in the same screen; other schemes (taobao://, weixin://, ...) go to the app that
 * handles them.
 */
public class ViewClient extends WebViewClient {

    private final WebViewActivity activity;

    public ViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            activity.onUrlIntercepted();
            activity.loadUrl(url);
        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // With no app for the scheme, the link only logs and the page stays where it is.
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.showWebView();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.onPageLoaded();
        activity.hookPageClicks();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors in subresources such as images or scripts leave the page shown.
        if (request.isForMainFrame()) {
            activity.hideWebView();
        }
    }
}
