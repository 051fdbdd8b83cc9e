/*
 * Loads the next page of goods when the list asks for more. It advances the page counter kept on
 * the activity, then passes that page, the activity's id and its type to the presenter.
 */
package app.classify.listeners;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import com.caltafen.classify.ui.ClassifyGoodsListActivity;

/**
 * 加载更多
 */
public class ClassifyLoadMoreListener implements OnLoadMoreListener {

    public final ClassifyGoodsListActivity activity;

    public ClassifyLoadMoreListener(ClassifyGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {

        // Nothing is requested when there is no presenter or a load is already running, so a
        // repeated callback does not advance the page twice.
        if (ClassifyGoodsListActivity.getPresenter(activity) != null
                && !ClassifyGoodsListActivity.getPresenter(activity).isLoading()) {
            // The page goes up before loadGoods reads it, so page 2 becomes a request for page 3.
            ClassifyGoodsListActivity.incrementPage(activity);
            ClassifyGoodsListActivity.getPresenter(activity).loadGoods(ClassifyGoodsListActivity.getPage(activity),
                    ClassifyGoodsListActivity.getId(activity), ClassifyGoodsListActivity.getType(activity));
        }
    }
}
