/*
 * Connects the pull-to-refresh gesture to loadData(false), which reloads page one of the current
 * keyword without turning the spinner on again.
 */
package app.search.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新监听器
 */
public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SearchResultFragment fragment;

    public SwipeRefreshListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(false);
    }
}
