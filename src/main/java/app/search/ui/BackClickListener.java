/*
 * Back button handler: hides the keyboard for the tapped view, then finishes the fragment's host
 * activity.
 */
package app.search.ui;

import android.view.View;

import app.storage.AppUtils;

public class BackClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public BackClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing once the fragment has no activity.
        if (fragment.getActivity() != null) {
            AppUtils.hideKeyboard(v);
            fragment.getActivity().finish();
        }
    }
}
