package app.core.webview.cookie;

import android.webkit.CookieManager;

import app.storage.AppUtils;

/**
 * Web view cookie and user-agent helper shared by the screens that show web pages.
 */
public class CookieSynchronizer {
    public static CookieSynchronizer instance;

    public static CookieSynchronizer getInstance() {
        if (instance == null) {
            synchronized (CookieSynchronizer.class) {
                if (instance == null) {
                    instance = new CookieSynchronizer();
                }
            }
        }
        return instance;
    }

    /**
     * Drops every web view cookie (login state of the web pages included) and writes the change to
     * disk; called when the app is left.
     */
    public void clearCache() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * App part appended to the web view's user agent, so the pages can tell the app and its
     * version: "<package name>/<version code>".
     */
    public String getUserAgentSuffix() {
        return AppUtils.getPackageName() + "/" + AppUtils.getVersionCode();
    }
}
