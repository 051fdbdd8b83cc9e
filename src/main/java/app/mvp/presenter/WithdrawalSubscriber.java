/*
 * Handles one withdrawal response for WithdrawPresenter. It clears the loading flag, then, only
 * while a view is attached, completes the view and picks an outcome by response code. Code 1 goes
 * to a success callback chosen by applyAmount, code 1118 goes to showWithdrawalPending, and any
 * other code gets only a short toast. Unlike the detail and profit subscribers, a null response
 * produces just a toast, with no view callback.
 */
package app.mvp.presenter;

import android.text.TextUtils;

import app.mvp.contract.WithdrawalContract.WithdrawalView;
import app.storage.MessageUtils;

import com.caltafen.user.model.bean.WithdrawalBean;
import com.net.securityhttp.domain.ResultInfo;

import rx.functions.Action1;

/**
 * applyAmount decides which success callback runs; null or empty means the plain data callback.
 */
public class WithdrawalSubscriber implements Action1<ResultInfo<WithdrawalBean>> {
    public final WithdrawPresenter presenter;
    public final String applyAmount;

    public WithdrawalSubscriber(WithdrawPresenter withdrawPresenter, String applyAmount) {
        this.presenter = withdrawPresenter;
        this.applyAmount = applyAmount;
    }

    @Override
    public void call(ResultInfo<WithdrawalBean> resultInfo) {
        // Reset before the view check, so the presenter accepts a new request even after the view
        // detaches.
        WithdrawPresenter.setLoading(this.presenter, false);
        if (WithdrawPresenter.getView(this.presenter) != null) {
            WithdrawPresenter.getView(this.presenter).complete();
            if (resultInfo != null) {
                if (resultInfo.getCode() == 1) {
                    // With an amount, success goes to showWithdrawalSuccess with a toast;
                    // without one, showWithdrawal is called and no toast is shown.
                    if (!TextUtils.isEmpty(this.applyAmount)) {
                        ((WithdrawalView) WithdrawPresenter.getViewForData(this.presenter)).showWithdrawalSuccess(resultInfo.getData());
                        MessageUtils.showFilteredToast(resultInfo.getMsg());
                    } else {
                        ((WithdrawalView) WithdrawPresenter.getViewForData(this.presenter)).showWithdrawal(resultInfo.getData());
                    }
                } else if (resultInfo.getCode() == 1118) {
                    ((WithdrawalView) WithdrawPresenter.getViewForMessage(this.presenter)).showWithdrawalPending(resultInfo.getData());
                    MessageUtils.showFilteredToast(resultInfo.getMsg());
                    return;
                } else {
                    // Codes other than 1 and 1118 get only an unfiltered short toast of the server
                    // message; the view gets no error callback.
                    MessageUtils.showShortToast(resultInfo.getMsg());
                }
                return;
            }
            // Reached only when resultInfo is null; nothing is passed to the view.
            MessageUtils.showFilteredToast("网络请求失败，请稍后再试~");
        }
    }
}
