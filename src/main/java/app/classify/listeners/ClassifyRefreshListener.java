/*
 * Responds to a swipe-to-refresh gesture by asking the activity to request its data again.
 */
package app.classify.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caltafen.classify.ui.ClassifyGoodsListActivity;

/**
 * 刷新
 */
public class ClassifyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ClassifyGoodsListActivity activity;

    public ClassifyRefreshListener(ClassifyGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The false flag is passed through unchanged; requestData decides what it means.
        ClassifyGoodsListActivity.requestData(activity, false);
    }
}
