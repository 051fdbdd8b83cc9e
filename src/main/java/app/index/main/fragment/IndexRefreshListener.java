/*
 * Retry from a goods list page's loading view: it starts the spinner and reloads from the first
 * page.
 */
package app.index.main.fragment;

import com.caltafen.view.layout.DataChangeView;

public class IndexRefreshListener implements DataChangeView.OnRefreshListener {
    private final IndexGoodsListFragment fragment;

    public IndexRefreshListener(IndexGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (IndexGoodsListFragment.refreshPresenterOf(fragment) != null) {
            // Ignored while a load is already running.
            if (!IndexGoodsListFragment.refreshLoadingCheckPresenterOf(fragment).isLoading()) {
                IndexGoodsListFragment.loadingViewOf(fragment).startLoading();
                // The page number is reset before pageNoOf reads it, so the request is always
                // loadPage(1, id), whatever page had been reached.
                IndexGoodsListFragment.setPageNo(fragment, 1);
                IndexGoodsListFragment.refreshLoadPresenterOf(fragment).loadPage(
                        IndexGoodsListFragment.pageNoOf(fragment), IndexGoodsListFragment.idOf(fragment));
            }
        }
    }
}
