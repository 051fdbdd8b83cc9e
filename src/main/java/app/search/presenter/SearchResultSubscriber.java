/*
 * Handles one goods search response on the main thread. It clears the presenter's loading flag,
 * and if a view is attached it hides loading and then makes exactly one call: showGoodsList,
 * showEmpty or showError.
 */
package app.search.presenter;

import app.config.ApiUrls;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.net.securityhttp.domain.ResultInfo;

import rx.functions.Action1;

public class SearchResultSubscriber implements Action1<ResultInfo<IndexGoodsListBean>> {

    public final IndexSearchPresenter presenter;
    public final String query;

    /**
     * Constructor for SearchResultSubscriber.
     *
     * @param presenter the search presenter
     * @param query the search query
     */
    public SearchResultSubscriber(IndexSearchPresenter presenter, String query) {
        this.presenter = presenter;
        this.query = query;
    }

    @Override
    public void call(ResultInfo<IndexGoodsListBean> resultInfo) {
        // The flag is cleared before the view check, so a detached view does not block later
        // searches.
        presenter.setLoading(false);
        if (presenter.getResultView() != null) {
            presenter.getResultView().hideLoading();
            if (resultInfo != null) {
                // Code 1 counts as success. Example: code 1 with three items shows the list; code
                // 1 with an empty items list shows the empty state for the query; code 1 with null
                // data or a null items list reports error -1; any other code is reported with that
                // code and ApiUrls.getErrorMessage's text; a null response reports -1 with a
                // network message.
                if (resultInfo.getCode() == 1) {
                    if (resultInfo.getData() != null && resultInfo.getData().getItems_list() != null && resultInfo.getData().getItems_list().size() > 0) {
                        presenter.getResultView().showGoodsList(resultInfo.getData());
                    }else if (resultInfo.getData() != null && resultInfo.getData().getItems_list() != null && resultInfo.getData().getItems_list().size() <= 0) {
                        presenter.getResultView().showEmpty(query);
                    } else {
                        presenter.getResultView().showError(-1, "服务器返回数据格式不正确");
                    }
                } else {
                    if (presenter.getResultView() != null) {
                        presenter.getResultView().showError(resultInfo.getCode(), ApiUrls.getErrorMessage(resultInfo));
                    }
                }
            } else {
                if (presenter.getResultView() != null) {
                    presenter.getResultView().showError(-1,"请求失败,请检查网络连接状态");
                }
            }
        }
    }
}
