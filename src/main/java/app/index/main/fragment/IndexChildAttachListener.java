/*
 * Each time a row of the goods list is attached to the window, this resets the head layout of the
 * owning IndexGoodsListFragment, if it has one. Detaching a row does nothing.
 */
package app.index.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class IndexChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    private final IndexGoodsListFragment fragment;

    public IndexChildAttachListener(IndexGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (IndexGoodsListFragment.headLayoutOf(fragment) != null)
            IndexGoodsListFragment.headLayoutOf(fragment).reset();
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
