/*
 * Asks the presenter for the next result page when the adapter's load-more module fires, but skips
 * the request while another search is still loading.
 */
package app.search.ui;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/**
 * 搜索结果列表的加载更多监听器
 */
public class LoadMoreListener implements OnLoadMoreListener {
    public final SearchResultFragment fragment;

    public LoadMoreListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.getSearchPresenter() != null
                && !fragment.getSearchPresenter().isLoading()) {
            // 设置分页索引
            fragment.pageNum++;
            // pageNum is raised before the call. If this page fails, showError steps it back, so
            // the next load-more asks for the same page again.
            fragment.getSearchPresenter().search(fragment.keyword, fragment.pageNum);
        }
    }
}
