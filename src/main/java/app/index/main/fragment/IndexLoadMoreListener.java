/*
 * Asks for the next page when the goods list reaches its end.
 */
package app.index.main.fragment;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class IndexLoadMoreListener implements OnLoadMoreListener {
    private final IndexGoodsListFragment fragment;

    public IndexLoadMoreListener(IndexGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (IndexGoodsListFragment.presenterOf(fragment) != null) {
            // Skipped while a load is running, so repeated triggers do not skip pages.
            if (!IndexGoodsListFragment.loadingCheckPresenterOf(fragment).isLoading()) {
                // The page number is raised before the request. For example, page 2 becomes 3, and
                // loadPage(3, id) follows.
                IndexGoodsListFragment.incrementPageNo(fragment);
                IndexGoodsListFragment.loadPresenterOf(fragment).loadPage(
                        IndexGoodsListFragment.pageNoOf(fragment), IndexGoodsListFragment.idOf(fragment));
            }
        }
    }
}
