/*
 * Starts a search from a tapped suggestion row using the tag that SuggestAdapter.convert set,
 * which is the item's first string; the position argument is not used.
 */
package app.search.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class SuggestItemClickListener implements OnItemClickListener {

    public final SearchFragment fragment;

    public SuggestItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        String tag = (String) view.getTag();
        // A null or empty tag does nothing; otherwise doSearch records the word in history and
        // notifies the keyword listener, leaving the keyboard and the search box text unchanged.
        if (!TextUtils.isEmpty(tag)) {
            SearchFragment.doSearchFrom(fragment,tag);
        }
    }
}
