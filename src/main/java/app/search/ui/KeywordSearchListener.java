/*
 * Keyword callback that stores the keyword on SearchActivity and then switches the activity to its
 * result page.
 */
package app.search.ui;

import app.search.contract.KeywordSelectListener;

import com.caltafen.search.ui.SearchActivity;

public class KeywordSearchListener implements KeywordSelectListener {
    public final SearchActivity activity;

    public KeywordSearchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeywordSelected(String keyword) {
        // The keyword is set before the page switch.
        SearchActivity.setKeyword(activity, keyword);
        SearchActivity.showPage(activity, SearchActivity.PAGE_RESULT);
    }
}
