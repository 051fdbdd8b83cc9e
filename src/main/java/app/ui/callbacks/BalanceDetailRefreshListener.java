package app.ui.callbacks;

import com.caltafen.view.layout.DataChangeView;

public class BalanceDetailRefreshListener implements DataChangeView.OnRefreshListener {

    public final BalanceDetailFragment fragment;

    public BalanceDetailRefreshListener(BalanceDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Skipped while loading. Resetting to page 1 makes showBalanceDetail take its page-1 branch.
     */
    @Override
    public void onRefresh() {
        if (BalanceDetailFragment.getPresenter(fragment) != null && !BalanceDetailFragment.getPresenter(fragment).isLoading()) {
            BalanceDetailFragment.getLoadingView(fragment).showLoadingView();
            BalanceDetailFragment.setPageIndex(fragment, 1);
            BalanceDetailFragment.getPresenter(fragment).loadBalanceDetail(BalanceDetailFragment.getPageIndex(fragment), BalanceDetailFragment.getType(fragment));
        }
    }
}
