/*
 * Runs a new search when Enter is released in the result page's search box. It checks the trimmed
 * text, resets paging to page one, asks the presenter for results and passes the keyword to the
 * optional keyword listener.
 */
package app.search.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.storage.AppUtils;
import app.storage.MessageUtils;

/**
 * 搜索按键监听器
 */
public class ResultSearchKeyListener implements View.OnKeyListener {
    public final SearchResultFragment fragment;

    public ResultSearchKeyListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up of Enter is handled, so one press starts one search, not one for
        // key-down and another for key-up.
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_UP) {
            AppUtils.hideSoftInput(fragment.searchEditText);
            // 校验搜索是否为空
            if (TextUtils.isEmpty(fragment.searchEditText.getText().toString().trim())) {
                MessageUtils.showShortToast("搜索内容不能为空");
                return false;
            }
            // 清除输入框焦点
            fragment.clearSearchFocus();
            fragment.keyword = fragment.searchEditText.getText().toString().trim();
            // A new keyword restarts at page one, so showGoodsList replaces the old results
            // instead of appending to them.
            fragment.pageNum = 1;
            fragment.getSearchPresenter().search(fragment.keyword, fragment.pageNum);
            // 通知关键字选择监听
            if (fragment.keywordListener != null) {
                fragment.keywordListener.onKeywordSelected(fragment.keyword);
            }
        }
        // Returning false leaves the key event unconsumed, so the EditText still processes it.
        return false;
    }
}
