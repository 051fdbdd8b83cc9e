package app.index.main.fragment;

import android.view.View;

import com.caltafen.bean.IndexMineUserInfo;

/**
 * Holds one menu entry so that a click routes that entry's info to the fragment's handleMenuItem.
 */
public class IndexMineItemClickListener implements View.OnClickListener {
    public final IndexMineFragment fragment;
    public final IndexMineUserInfo itemInfo;

    public IndexMineItemClickListener(IndexMineFragment fragment, IndexMineUserInfo itemInfo) {
        this.fragment = fragment;
        this.itemInfo = itemInfo;
    }

    @Override
    public void onClick(View v) {
        IndexMineFragment.handleItemClickFor(fragment, itemInfo);
    }
}
