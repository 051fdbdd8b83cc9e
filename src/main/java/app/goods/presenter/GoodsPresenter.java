/*
 * Issues the product detail, recommendation and comment requests for the detail screen, and hands
 * each response to its own callback class on the main thread. The static accessors let those
 * callbacks reach presenter state: every one returns the same mView, and setLoading writes the
 * flag that keeps detail loads from overlapping. Only the detail load checks that flag.
 * Recommendation and comment loads may run at the same time, and each adds its own subscription.
 */
package app.goods.presenter;

import app.net.NetRequest;

import app.config.ApiUrls;
import app.goods.contract.GoodsContract;
import app.ui.base.RxBasePresenter;
import app.ui.base.ViewContracts;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class GoodsPresenter extends RxBasePresenter<GoodsContract.GoodsDetailView> implements GoodsContract.Presenter<GoodsContract.GoodsDetailView>  {

    /**
     * Returns the value it stores; GoodsDetailCallback uses it to clear the flag that
     * loadGoodsDetail sets.
     */
    public static boolean setLoading(GoodsPresenter presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    /**
     * Every accessor of this kind returns mView whatever its name; the names only mirror the
     * callback branch that calls them.
     */
    public static ViewContracts.CompletionListener getListEmptyView(GoodsPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getListErrorView(GoodsPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getListFailView(GoodsPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getCommentsView(GoodsPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getCommentsSuccessView(GoodsPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getCommentsEmptyView(GoodsPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getCommentsErrorView(GoodsPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getCommentsFailView(GoodsPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getDetailSuccessView(GoodsPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getDetailEmptyView(GoodsPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getDetailErrorView(GoodsPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getDetailErrorDisplay(GoodsPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getDetailFailView(GoodsPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getDetailFailDisplay(GoodsPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getListView(GoodsPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getListSuccessView(GoodsPresenter presenter) {
        return presenter.mView;
    }

    /**
     * At most one detail request is in flight. The flag is set here and cleared only when
     * GoodsDetailCallback runs, so a second call made before the response arrives is dropped, not
     * queued.
     */
    @Override
    public void loadGoodsDetail(String item_id) {

        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> params = getDefaultParams();
         params.put("item_id", item_id);
         // The Type from the token tells the request layer to parse into
         // ResultInfo<GoodsDetailBean>; observeOn moves the callback to the main thread, where it
         // can touch views.
         addSubscription(NetRequest.get(mContext).fetchWithRetryHeaders(ApiUrls.getInstance().buildShowItemUrl(),
                 new GoodsDetailTypeToken(this).getType(),
                 params,
                 getHeaders(),
                refreshing, loadingMore, empty)
                .observeOn(AndroidSchedulers.mainThread())

                 .subscribe(new GoodsDetailCallback(this)));
    }

    @Override
    public void loadGoodsList(String cat) {
        Map<String, String> params = getDefaultParams();
        // A null category is sent as an empty string, so the cat key is always present.
        params.put("cat", cat == null ? "" : cat);
        addSubscription(NetRequest.get(mContext).fetchWithRetryHeaders(ApiUrls.getInstance().buildShowRecommendsUrl(),
                new GoodsListTypeToken(this).getType(),
                params,
                getHeaders(),
                refreshing, loadingMore, empty).observeOn(AndroidSchedulers.mainThread()).subscribe(new GoodsListCallback(this)));


    }

    /**
     * GoodsDetailCallback checks this before it touches the view.
     */
    public static ViewContracts.CompletionListener getDetailView(GoodsPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void loadComments(String goodsId,final int page) {
        Map<String, String> params = getDefaultParams();
        params.put("item_id", goodsId);
        // The page number goes out as decimal text, for example 2 becomes "2"; the presenter keeps
        // no page state, so the caller tracks paging.
        params.put("page", String.valueOf(page));
        addSubscription(NetRequest.get(mContext).fetchWithRetryHeaders(ApiUrls.getInstance().buildTaobaoRateUrl(),
                new CommentsTypeToken(this).getType(),
                params,
                getHeaders(),
                refreshing, loadingMore, empty).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommentsCallback(this)));

    }
}
