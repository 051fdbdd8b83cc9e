/*
 * Delete-history button handler; it only opens the fragment's confirmation dialog, and nothing is
 * cleared until the user confirms.
 */
package app.search.ui;

import android.view.View;

public class ClearHistoryClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public ClearHistoryClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchFragment.openClearHistory(fragment);
    }
}
