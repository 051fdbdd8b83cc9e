/*
 * Shows or hides the bottom tab bar as the user drags a goods list.
 */
package app.index.main.fragment;

import androidx.recyclerview.widget.RecyclerView;

public class IndexScrollListener extends RecyclerView.OnScrollListener {
    private final IndexGoodsListFragment fragment;

    public IndexScrollListener(IndexGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Only finger drags count; flings that settle after release and programmatic scrolls leave
        // the tab bar as it is.
        if (IndexGoodsListFragment.tabFragmentOf(fragment) != null &&
                recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Negative dy scrolls back toward the top and shows the tab bar, positive dy hides it,
            // and zero changes nothing.
            if (dy < 0) {
                IndexGoodsListFragment.tabFragmentOf(fragment).setTabVisible(true);
            } else if (dy > 0) {
                IndexGoodsListFragment.tabFragmentOf(fragment).setTabVisible(false);
            }
        }
    }
}
