package app.webview.contract;

/**
 * What the web clients ask of the web page screen.
 */
public interface WebViewCallbacks {

    void showWebView();

    void onPageLoaded();

    /** Hooks the page's images and links up to the JS bridge. */
    void hookPageClicks();

    void loadUrl(String url);

    void onProgressChanged(int progress);

    void setTitle(String title);

    void hideWebView();

    /** A link of the page is opened in this screen. */
    void onUrlIntercepted();

    void reload();

    void stopLoading();
}
