/*
 * Timer callback for a goods list page. With a view and swipe layout ready it loads the first page
 * if needed; otherwise it calls the delayed load again, retrying until the layout exists.
 */
package app.index.main.fragment;

import rx.functions.Action1;

public class IndexLoadSubscriber implements Action1<Long> {
    private final IndexGoodsListFragment fragment;

    public IndexLoadSubscriber(IndexGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Long aLong) {
        if (fragment.getView() != null && IndexGoodsListFragment.swipeLayoutOf(fragment) != null) {
            IndexGoodsListFragment.callLoadFirstPageIfNeeded(fragment);
        } else {
            IndexGoodsListFragment.callDelayedLoad(fragment);
        }
    }
}
