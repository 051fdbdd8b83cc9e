/*
 * Click listener for one menu row that holds the fragment and that row's item and passes both to
 * IndexMineFragment.handleItemClickFor.
 */
package app.index.main.fragment;

import android.view.View;

import com.caltafen.bean.IndexMineMenuItem;

public class IndexMineItemClickListener implements View.OnClickListener {
    public final IndexMineFragment fragment;
    public final IndexMineMenuItem itemInfo;

    public IndexMineItemClickListener(IndexMineFragment fragment, IndexMineMenuItem itemInfo) {
        this.fragment = fragment;
        this.itemInfo = itemInfo;
    }

    @Override
    public void onClick(View v) {
        IndexMineFragment.handleItemClickFor(fragment, itemInfo);
    }
}
