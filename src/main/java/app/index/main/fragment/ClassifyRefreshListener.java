/*
 * Handles the retry request from the classify loading view. Unless the presenter is missing or
 * already loading, it restarts the spinner and asks for the categories again, even when some are
 * already shown.
 */
package app.index.main.fragment;

import com.caltafen.view.layout.DataChangeView;

public class ClassifyRefreshListener implements DataChangeView.OnRefreshListener {
    private final ClassifyFragment fragment;

    public ClassifyRefreshListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (ClassifyFragment.presenterOf(fragment) != null
                && !ClassifyFragment.loadingCheckPresenterOf(fragment).isLoading()) {
            ClassifyFragment.loadingViewOf(fragment).startLoading();
            ClassifyFragment.refreshPresenterOf(fragment).loadClassify();
        }
    }
}
