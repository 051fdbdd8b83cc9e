package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the pager fragments (FragmentPagerAdapter with setUserVisibleHint). onCreateView inflates
 * getLayoutId(); onViewCreated runs initViews() before the subclass's own onViewCreated body, which
 * then creates mPresenter.
 *
 * Visibility hooks, all called only once the views exist:
 * lazyLoad() once, the first time the page is visible; onVisibleToUser() each time it becomes
 * visible (also when it is created visible) and onInvisibleToUser() when another page is selected;
 * onResumeVisible()/onResumeRefresh() when the host resumes while this page is the visible one,
 * onPageStop()/onPauseRefresh() when it pauses while visible.
 */
public abstract class BaseFragment<P extends RxBasePresenter> extends Fragment {
    public P mPresenter;
    public View rootView;
    /**
     * True between onViewCreated and onDestroyView.
     */
    public boolean viewReady;
    public boolean lazyLoaded;

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        viewReady = true;
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewReady) {
            if (isVisibleToUser) {
                dispatchVisible();
            } else {
                onInvisibleToUser();
            }
        }
    }

    public void dispatchVisible() {
        if (!lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
        onVisibleToUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onResumeVisible();
            onResumeRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onPageStop();
            onPauseRefresh();
        }
    }

    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void lazyLoad() {
    }

    public void onVisibleToUser() {
    }

    public void onInvisibleToUser() {
    }

    public void onResumeVisible() {
    }

    public void onPageStop() {
    }

    public void onResumeRefresh() {
    }

    public void onPauseRefresh() {
    }

    /**
     * Retry after an error (RetryClickListener): runs the first-visible load again.
     */
    public void onReload() {
        lazyLoad();
    }

    public void showLoading() {
    }

    public void onPrepare() {
    }
}
