/*
 * Presenter that requests settlement records for a date and type and passes the result to
 * SettlementCallback. As in the rebate presenter, a loading flag is set here and cleared by the
 * callback, which blocks overlapping requests. Static accessors expose the inherited view, the
 * flag and the list reordering to the callback.
 */
package app.order.presenter;

import app.config.ApiUrls;
import app.net.NetRequest;
import app.order.contract.SettlementContract;
import app.ui.base.RxBasePresenter;

import com.caltafen.order.bean.SettlementRecordBean;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 待结算的订单
 */
public class SettlementPresenterImpl extends RxBasePresenter<SettlementContract.SettlementView> implements SettlementContract.SettlementPresenter<SettlementContract.SettlementView> {

    /**
     * 若最后一项的类型为 "2"，将其移到列表顶部
     */
    private List<SettlementRecordBean.ListBean> promoteTopItem(List<SettlementRecordBean.ListBean> data) {
        // Assumes a non-empty list, since get(size - 1) on an empty one throws. For [A, B, C]
        // where C has type "2", the result is [C, A, B] in the same list object.
        SettlementRecordBean.ListBean unsettled = data.get(data.size() - 1);
        if ("2".equals(unsettled.getType())) {
            data.remove(data.size() - 1);
            data.add(0, unsettled);
        }
        return data;
    }

    public static boolean setLoading(SettlementPresenterImpl presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    public static SettlementContract.SettlementView getViewForLoadMore(SettlementPresenterImpl presenter) {
        return presenter.mView;
    }

    public static SettlementContract.SettlementView getViewForEmpty(SettlementPresenterImpl presenter) {
        return presenter.mView;
    }

    public static SettlementContract.SettlementView getViewForError(SettlementPresenterImpl presenter) {
        return presenter.mView;
    }

    public static SettlementContract.SettlementView getViewForRetry(SettlementPresenterImpl presenter) {
        return presenter.mView;
    }

    @Override
    public void loadSettlements(String date, String status) {
        if (this.loading) {
            return;
        }
        this.loading = true;
        Map<String, String> params = this.getDefaultParams();
        // String.valueOf turns a null date into the text "null" rather than leaving the value out.
        params.put("date", String.valueOf(date));
        // The method's second parameter is sent under the key type.
        params.put("type", status);
        this.addSubscription(NetRequest.get(this.mContext).fetchWithRetryHeaders(ApiUrls.getInstance().buildRebateDetailUrl(), new SettlementTypeToken(this).getType(), params, RxBasePresenter.getHeaders(), RxBasePresenter.refreshing, RxBasePresenter.loadingMore, RxBasePresenter.empty).observeOn(AndroidSchedulers.mainThread()).subscribe(new SettlementCallback(this)));
    }

    public static SettlementContract.SettlementView getViewForRefresh(SettlementPresenterImpl presenter) {
        return presenter.mView;
    }

    public static List<SettlementRecordBean.ListBean> reorderList(SettlementPresenterImpl presenter, List<SettlementRecordBean.ListBean> list) {
        // The reorder mutates the passed list, so the returned list and the argument are the same
        // object.
        presenter.promoteTopItem(list);
        return list;
    }
}
