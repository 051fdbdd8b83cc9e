package app.webview.contract;

/**
 * What the web clients ask of the web page screen.
 */
public interface WebViewCallbacks {

    void showLoading();

    void onPageLoaded();

    /** Hooks the page's images and links up to the JS bridge. */
    void updateNavigation();

    void loadUrl(String url);

    void onProgressChanged(int progress);

    void setTitle(String title);

    void hideErrorView();

    /** A link of the page is opened in this screen. */
    void onUrlIntercepted();

    void reload();

    void stopLoading();
}
