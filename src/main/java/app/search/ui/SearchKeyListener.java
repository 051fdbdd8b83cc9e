/*
 * Submits the search box's trimmed text when Enter is released, using
 * SearchFragment.submitSearchFrom.
 */
package app.search.ui;

import android.view.KeyEvent;
import android.view.View;

public class SearchKeyListener implements View.OnKeyListener {
    public final SearchFragment fragment;

    public SearchKeyListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 按下键盘搜索按键
        if ((keyCode == KeyEvent.KEYCODE_ENTER)
                && (event.getAction() == KeyEvent.ACTION_UP)) {
            String content = SearchFragment.getSearchEditText(fragment).getText().toString().trim();
            return SearchFragment.submitSearchFrom(fragment,content);
        }
        return false;
    }
}
