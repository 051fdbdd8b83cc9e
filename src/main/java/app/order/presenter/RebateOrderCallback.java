/*
 * Receives a parsed rebate-order response on the main thread, clears the presenter's loading flag
 * and routes the result to the attached view. A non-empty list is shown, an empty list shows the
 * empty state, and anything else becomes an error. A response that arrives after the view is gone
 * is dropped.
 */
package app.order.presenter;

import app.config.ApiUrls;

import com.caltafen.order.bean.RebateOrderBean;
import com.net.securityhttp.domain.ResultInfo;

public class RebateOrderCallback implements rx.functions.Action1<ResultInfo<RebateOrderBean>> {
    private final RebateOrderPresenterImpl presenter;

    public RebateOrderCallback(RebateOrderPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ResultInfo<RebateOrderBean> bean) {
        // Cleared first, before any view check, so a new load can start even when the view has
        // already detached.
        RebateOrderPresenterImpl.setLoading(presenter, false);
        if (RebateOrderPresenterImpl.getViewForRefresh(presenter) != null) {
            if (bean != null) {
                if (bean.getCode() == 1) {
                    if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                        RebateOrderPresenterImpl.getViewForLoadMore(presenter).showRebateOrders(bean.getData());
                    } else if (bean.getData() != null && (bean.getData().getList() == null || bean.getData().getList().size() <= 0)) {
                        RebateOrderPresenterImpl.getViewForEmpty(presenter).showEmpty();
                    } else {
                        RebateOrderPresenterImpl.getViewForNext(presenter).showError(-1, "服务器返回数据格式不正确");
                    }
                } else {
                    if (RebateOrderPresenterImpl.getViewForError(presenter) != null) {
                        RebateOrderPresenterImpl.getViewForSuccess(presenter).showError(bean.getCode(), ApiUrls.getErrorMessage(bean));
                    }
                }
            } else {
                // A null result is treated as a network failure with code -1.
                if (RebateOrderPresenterImpl.getViewForRetry(presenter) != null) {
                    RebateOrderPresenterImpl.getViewForFailure(presenter).showError(-1, "请求失败,请检查网络连接状态");
                }
            }
        }
    }
}
