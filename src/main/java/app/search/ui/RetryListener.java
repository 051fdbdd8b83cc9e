/*
 * Handles the retry action of the list's state view. It shows the loading state and reloads page
 * one of the current keyword, unless a search is already loading.
 */
package app.search.ui;

import com.caltafen.view.layout.DataChangeView;

/**
 * 错误重试监听器
 */
public class RetryListener implements DataChangeView.OnRefreshListener {
    public final SearchResultFragment fragment;

    public RetryListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.getSearchPresenter() != null
                && !fragment.getSearchPresenter().isLoading()) {
            fragment.stateView.showLoadingView();
            // 设置分页索引
            fragment.pageNum = 1;
            fragment.getSearchPresenter().search(fragment.keyword, fragment.pageNum);
        }
    }
}
