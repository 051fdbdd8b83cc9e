/*
 * Fetches pages of goods from the index URL. The request carries an id and a page number, guarded
 * by the inherited loading flag. GoodsByIdCallback receives the result on the main thread and
 * clears the flag via setLoading.
 */
package app.index.mine;

import app.config.ApiUrls;
import index.contract.GoodsContract;
import app.net.NetRequest;
import app.ui.base.RxBasePresenter;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class GoodsByIdPresenter extends RxBasePresenter<GoodsContract.GoodsView>
        implements GoodsContract.GoodsPresenter<GoodsContract.GoodsView> {
    /**
     * Passes an empty type; loadGoods here never reads type.
     */
    public void loadPage(int page, String id) {
        loadGoods(page, id, "");
    }

    @Override
    public void loadGoods(int page, String id, String type) {
        // Calls made while a page is still loading are dropped, not queued, so a caller paging
        // quickly may need to retry.
        if (loading) {
            return;
        }
        loading = true;

        Map<String, String> params = getDefaultParams();
        // The id goes out as id, and page as p.
        params.put("id", id);
        params.put("p", String.valueOf(page));

        addSubscription(NetRequest.get(mContext)
                .fetchWithRetryHeaders(ApiUrls.getInstance().buildIndexUrl(),
                        new GoodsByIdType().getType(),
                        params, getHeaders(), refreshing, loadingMore, empty
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GoodsByIdCallback(this))
        );
    }

    // 供回调访问请求状态和视图
    void setLoading(boolean loading) {
        this.loading = loading;
    }

    GoodsContract.GoodsView getGoodsView() {
        return mView;
    }
}
