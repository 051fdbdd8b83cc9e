/*
 * Handles the retry action of the data state view: it shows the loading state and reloads the
 * goods list from the first page through the presenter.
 */
package app.classify.listeners;

import com.caltafen.classify.ui.ClassifyGoodsListActivity;
import com.caltafen.view.layout.DataChangeView;

/**
 * 重试
 */
public class ClassifyRetryListener implements DataChangeView.OnRetryListener {

    public final ClassifyGoodsListActivity activity;

    public ClassifyRetryListener(ClassifyGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        // Without a presenter, or while a load is running, the view is left in its current state.
        if (ClassifyGoodsListActivity.getPresenter(activity) != null
                && !ClassifyGoodsListActivity.getPresenter(activity).isLoading()) {

            ClassifyGoodsListActivity.getDataChangeView(activity).showLoading();
            // The page is reset before getPage reads it back, so the request starts from the first
            // page rather than where loading had reached.
            ClassifyGoodsListActivity.setPage(activity, 1);
            ClassifyGoodsListActivity.getPresenter(activity).loadGoods(ClassifyGoodsListActivity.getPage(activity),
                    ClassifyGoodsListActivity.getId(activity), ClassifyGoodsListActivity.getType(activity));
        }
    }

}
