package app.ui.callbacks;

import app.core.user.presenter.BalanceDetailPresenter;

/** Load more */
public class BalanceDetailLoadMoreListener implements c.f.a.a.a.g.j {

    public final BalanceDetailFragment fragment;

    public BalanceDetailLoadMoreListener(BalanceDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Skipped while a request runs. The index is raised before the request, so from page 1 this
     * asks for page 2. showError lowers it again.
     */
    @Override
    public void Xa() {
        if (BalanceDetailFragment.getPresenter(fragment) != null && !((BalanceDetailPresenter) BalanceDetailFragment.getLoadingPresenter(
            fragment)).isLoading()) {
            BalanceDetailFragment.nextPageIndex(fragment);
            ((BalanceDetailPresenter) BalanceDetailFragment.getRequestPresenter(fragment)).loadBalanceDetail(BalanceDetailFragment.getPageIndex(fragment), BalanceDetailFragment.getType(fragment));
        }
    }
}
