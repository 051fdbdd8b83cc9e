/*
 * Pull-to-refresh on a goods list page reloads its first page through callReloadFirstPage, passing
 * false.
 */
package app.index.main.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class IndexSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final IndexGoodsListFragment fragment;

    public IndexSwipeRefreshListener(IndexGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        IndexGoodsListFragment.callReloadFirstPage(fragment, false);
    }
}
