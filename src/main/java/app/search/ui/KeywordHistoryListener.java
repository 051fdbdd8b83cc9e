/*
 * Keyword callback that adds the chosen keyword to the history of SearchActivity's main fragment.
 */
package app.search.ui;

import app.search.contract.KeywordSelectListener;

import com.caltafen.search.ui.SearchActivity;

public class KeywordHistoryListener implements KeywordSelectListener {
    public final SearchActivity activity;

    public KeywordHistoryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeywordSelected(String keyword) {
        // If getMainFragment returns null, the keyword is not recorded.
        if (null != SearchActivity.getMainFragment(activity)) {
            SearchActivity.getMainFragment(activity).addHistory(keyword);
        }
    }
}
