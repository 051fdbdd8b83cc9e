/*
 * Handles the balance-detail reply on the main thread: it clears the presenter's loading flag,
 * then acts only if the presenter still has a view. A reply with code 1 and a non-empty list goes
 * to showBalanceDetail, while code 1 with a null body or an empty list goes to showEmpty. Any
 * other code toasts the server message and passes the code and message to showError. A null reply
 * counts as a network failure and is reported with code -1.
 */
package app.mvp.presenter;

import app.mvp.contract.BalanceDetailContract;
import app.storage.MessageUtils;

import com.caltafen.user.model.bean.BalanceDetailBean;
import com.net.securityhttp.domain.ResultInfo;

import rx.functions.Action1;

public class BalanceDetailCallback implements Action1<ResultInfo<BalanceDetailBean>> {

    public final BalanceDetailPresenter presenter;

    public BalanceDetailCallback(BalanceDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ResultInfo<BalanceDetailBean> resultInfo) {
        // Cleared before the view check, so the presenter accepts the next load even when no view
        // is attached.
        BalanceDetailPresenter.setLoading(this.presenter, false);
        if (BalanceDetailPresenter.getView(this.presenter) != null) {
            if (resultInfo != null) {
                if (resultInfo.getCode() == 1) {
                    if (resultInfo.getData() != null &&
                            resultInfo.getData().getList() != null &&
                            resultInfo.getData().getList().size() > 0) {
                        ((BalanceDetailContract.BalanceDetailView) BalanceDetailPresenter.getViewForData(this.presenter)).showBalanceDetail(resultInfo.getData());
                    } else {
                        ((BalanceDetailContract.BalanceDetailView) BalanceDetailPresenter.getViewForEmpty(this.presenter)).showEmpty();
                    }
                } else {
                    MessageUtils.showFilteredToast(resultInfo.getMsg());
                    ((BalanceDetailContract.BalanceDetailView) BalanceDetailPresenter.getViewForMessage(this.presenter)).showError(resultInfo.getCode(), resultInfo.getMsg());
                }
            } else {
                ((BalanceDetailContract.BalanceDetailView) BalanceDetailPresenter.getViewForFailure(this.presenter)).showError(-1, "网络请求失败，请稍后再试~");
                MessageUtils.showFilteredToast("网络请求失败，请稍后再试~");
            }
        }
    }

}
