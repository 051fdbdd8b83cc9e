/*
 * Opens the search screen with a null argument when the home search bar is tapped.
 */
package app.index.main.fragment;

import android.view.View;

import com.caltafen.search.ui.SearchActivity;

public class SearchClickListener implements View.OnClickListener {
    private final HomeFragment fragment;

    public SearchClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SearchActivity.start(null);
    }
}
