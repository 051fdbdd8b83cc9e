/*
 * Confirm handler for the clear-history dialog; cancel only defers to the parent class.
 */
package app.search.ui;

import app.core.util.ApplicationManager;
import ui.dialog.QuireDialog;

public class ClearHistoryDialogCallback extends QuireDialog.ConfirmDialogListener {
    public final SearchFragment fragment;

    public ClearHistoryDialogCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Empties the fragment's own list in place, saves it under the same key and 42300 argument
        // that addHistory uses so the cache matches the screen, then rerenders, which hides the
        // history section.
        SearchFragment.getHistoryList(fragment).clear();
        ApplicationManager.getInstance().getCacheManager().put(
                "searchHistory",
                SearchFragment.getHistoryList(fragment),
                42300
        );
        SearchFragment.refreshHistory(fragment);
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }
}
