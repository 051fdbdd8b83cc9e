/*
 * Handles the title bar back button: it hides the soft keyboard for the clicked view and finishes
 * the host activity, and does nothing once the fragment has no activity.
 */
package app.search.ui;

import android.view.View;

import app.storage.AppUtils;

/**
 * 后退键监听器
 */
public class ResultBackClickListener implements View.OnClickListener {
    public final SearchResultFragment fragment;

    public ResultBackClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            AppUtils.hideSoftInput(view);
            fragment.getActivity().finish();
        }
    }
}
