/*
 * Pull-to-refresh listener that asks the fragment's presenter for fresh data when the user swipes
 * down.
 */
package app.index.main.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class IndexMineRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final IndexMineFragment fragment;

    public IndexMineRefreshListener(IndexMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        IndexMineFragment.getPresenter(fragment).getData();
    }
}
