/*
 * Retry handler for the balance list's loading view. If the presenter exists and is idle, it shows
 * the loading view and asks again for page 1 with the fragment's type.
 */
package app.ui.callbacks;

import com.caltafen.view.layout.DataChangeView;

import app.mvp.presenter.BalanceDetailPresenter;

public class BalanceDetailRefreshListener implements DataChangeView.OnRefreshListener {

    public final BalanceDetailFragment fragment;

    public BalanceDetailRefreshListener(BalanceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (BalanceDetailFragment.getRefreshPresenter(fragment) != null && !((BalanceDetailPresenter) BalanceDetailFragment.getRefreshLoadingPresenter(
            fragment)).isLoading()) {
            BalanceDetailFragment.getLoadingView(fragment).showLoadingView();
            // Page 1 makes showBalanceDetail replace the list instead of appending to it.
            BalanceDetailFragment.setPageIndex(fragment, 1);
            ((BalanceDetailPresenter) BalanceDetailFragment.getRefreshRequestPresenter(fragment)).loadBalanceDetail(BalanceDetailFragment.getPageIndex(fragment), BalanceDetailFragment.getType(fragment));
        }
    }
}
