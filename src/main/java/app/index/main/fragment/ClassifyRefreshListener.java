package app.index.main.fragment;

import app.index.mine.ClassifyPresenterImpl;

import com.caltafen.view.layout.DataChangeView;

public class ClassifyRefreshListener implements DataChangeView.OnRefreshListener {
    private final ClassifyFragment fragment;

    public ClassifyRefreshListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Retry only when a presenter exists and no load is running, so repeated taps don't start
        // parallel classify requests.
        if (ClassifyFragment.presenterOf(fragment) != null
                && !((ClassifyPresenterImpl) ClassifyFragment.loadingCheckPresenterOf(fragment)).isLoading()) {
            ClassifyFragment.loadingViewOf(fragment).startLoading();
            ((ClassifyPresenterImpl) ClassifyFragment.refreshPresenterOf(fragment)).loadClassify();
        }
    }
}
