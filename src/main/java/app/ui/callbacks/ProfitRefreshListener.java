/*
 * Shows the loading view and asks the presenter again for the fragment's profit type. The
 * presenter must already exist when the retry is tapped.
 */
package app.ui.callbacks;

import com.caltafen.view.layout.DataChangeView;

import app.mvp.presenter.UserProfitPresenterImpl;

/**
 * Retry from the loading view
 */
public class ProfitRefreshListener implements DataChangeView.OnRefreshListener {

    public final ProfitFragment fragment;

    public ProfitRefreshListener(ProfitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ProfitFragment.getLoadingView(fragment).showLoadingView();
        UserProfitPresenterImpl presenter = (UserProfitPresenterImpl) ProfitFragment.getPresenter(fragment);
        presenter.loadProfit(ProfitFragment.getType(fragment));
    }
}
