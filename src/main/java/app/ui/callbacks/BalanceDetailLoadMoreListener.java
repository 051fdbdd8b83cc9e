/*
 * Requests the next page when the adapter's load-more fires. This happens only if a presenter
 * exists and is idle.
 */
package app.ui.callbacks;

import app.mvp.presenter.BalanceDetailPresenter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/** Load more */
public class BalanceDetailLoadMoreListener implements OnLoadMoreListener {

    public final BalanceDetailFragment fragment;

    public BalanceDetailLoadMoreListener(BalanceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (BalanceDetailFragment.getPresenter(fragment) != null && !((BalanceDetailPresenter) BalanceDetailFragment.getLoadingPresenter(
            fragment)).isLoading()) {
            // The index must be raised before the request, which reads it back. For example, 1
            // becomes 2 and page 2 is asked for.
            BalanceDetailFragment.nextPageIndex(fragment);
            ((BalanceDetailPresenter) BalanceDetailFragment.getRequestPresenter(fragment)).loadBalanceDetail(BalanceDetailFragment.getPageIndex(fragment), BalanceDetailFragment.getType(fragment));
        }
    }
}
