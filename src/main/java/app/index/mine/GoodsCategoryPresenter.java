/*
 * Loads goods for a category, picking the endpoint and parameter name from type. Type "3" uses the
 * show-by-nav URL and "4" the show-by-menu URL. Any other type ends the call with loading reset
 * and no request sent. Responses go to GoodsCategoryCallback on the main thread, which clears
 * loading via setLoading.
 */
package app.index.mine;

import app.config.ApiUrls;
import index.contract.GoodsContract;
import app.net.NetRequest;
import app.ui.base.RxBasePresenter;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class GoodsCategoryPresenter extends RxBasePresenter<GoodsContract.GoodsView>
        implements GoodsContract.GoodsPresenter<GoodsContract.GoodsView> {
    @Override
    public void loadGoods(int page, String id, String type) {
        if (loading) {
            return;
        }
        loading = true;
        String subUrl = null;
        Map<String, String> params = getDefaultParams();
        // Type "3" looks up by navid and "4" by material_id. id supplies the value either way.
        if ("3".equals(type)) {
            params.put("navid", id);
            subUrl = ApiUrls.getInstance().buildShowByNavUrl();
        } else if ("4".equals(type)) {
            params.put("material_id", id);
            subUrl = ApiUrls.getInstance().buildShowByMenuUrl();
        }
        // Added before the type check, so it is discarded along with params when the type is
        // unsupported.
        params.put("p", String.valueOf(page));
        // For example, type "5" or null leaves subUrl null. Loading is set back to false so later
        // calls are not blocked, and the view receives no callback at all.
        if (subUrl == null) {
            loading = false;
            return;
        }
        addSubscription(NetRequest.get(mContext)
                .fetchWithRetryHeaders(subUrl,
                        new GoodsCategoryType().getType(),
                        params, getHeaders(), refreshing, loadingMore, empty
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GoodsCategoryCallback(this))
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
