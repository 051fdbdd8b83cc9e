/*
 * Runs paged goods searches: search builds the query URL and parameters, sends the request with
 * the base presenter's headers and state flags, and hands the result, on the main thread, to
 * SearchResultSubscriber along with the query. The shared loading flag lets only one search run at
 * a time; the subscriber clears it through setLoading and reaches the view through getResultView.
 */
package app.search.presenter;

import app.config.ApiUrls;
import app.net.NetRequest;
import app.search.contract.IndexSearchContract;
import app.ui.base.RxBasePresenter;

import java.lang.reflect.Type;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class IndexSearchPresenter  extends RxBasePresenter<IndexSearchContract.View> implements IndexSearchContract.Presenter<IndexSearchContract.View> {

    @Override
    public void search(final String query, int page) {
        // A call made while a search is still loading is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        String url = ApiUrls.getInstance().buildShowByQueryUrl();
        Type type = new SearchResultTypeToken(this).getType();
        Map<String,String> map = getDefaultParams();
        map.put("query",query);
        // The page goes in as the "p" parameter, so page 2 is sent as "2".
        map.put("p",String.valueOf(page));
        addSubscription(NetRequest.get(mContext).fetchWithRetryHeaders(url, type, map, getHeaders(), refreshing, loadingMore, empty).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchResultSubscriber(this,query)));
    }

    /**
     * 供搜索结果回调重置加载状态
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 供搜索结果回调访问视图
     */
    public IndexSearchContract.View getResultView() {
        return mView;
    }
}
