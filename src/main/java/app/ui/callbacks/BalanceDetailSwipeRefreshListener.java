/*
 * Turns a pull-to-refresh gesture into a page-1 reload. Passing false keeps reloadData from
 * setting a spinner that the gesture already shows.
 */
package app.ui.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class BalanceDetailSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final BalanceDetailFragment fragment;

    public BalanceDetailSwipeRefreshListener(BalanceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        BalanceDetailFragment.reloadDataFor(fragment, false);
    }
}
