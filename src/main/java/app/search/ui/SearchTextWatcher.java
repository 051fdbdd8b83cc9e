/*
 * Watches edits to the search box and drives suggestions from onTextChanged; the other two
 * callbacks do nothing.
 */
package app.search.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher implements TextWatcher {
    public final SearchFragment fragment;

    public SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString().trim();
        // Blank input, including the setText("") from submitSearch, hides the suggestion list
        // without asking the presenter; any other text is trimmed and sent along with the current
        // suggestEnabled flag, which the presenter checks first.
        if (TextUtils.isEmpty(text)) {
            SearchFragment.getSuggestRecycler(fragment).setVisibility(View.GONE);
        } else {
            SearchFragment.getPresenter(fragment)
                    .requestSuggest(SearchFragment.isSuggestEnabled(fragment), s.toString().trim());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
