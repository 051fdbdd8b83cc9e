package app.core.webview.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caltafen.webview.ui.WebViewActivity;

/**
 * Pull to refresh reloads the page (enabled by the page's "refresh" event).
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WebViewActivity activity;

    public RefreshListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reload();
    }
}
