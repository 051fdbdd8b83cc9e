/*
 * Processes one withdrawal-detail response. It always clears the presenter's loading flag first.
 * Only when a view is attached does it complete the view and show the detail, a server error, or a
 * network-failure error.
 */
package app.mvp.presenter;

import app.mvp.contract.WithdrawalDetailContract.WithdrawalDetailView;
import app.storage.MessageUtils;

import com.caltafen.user.model.bean.WithdrawalDetailBean;
import com.net.securityhttp.domain.ResultInfo;

import rx.functions.Action1;

public class WithdrawalDetailSubscriber implements Action1<ResultInfo<WithdrawalDetailBean>> {
    public final WithdrawalDetailPresenterImpl presenter;

    public WithdrawalDetailSubscriber(WithdrawalDetailPresenterImpl withdrawalDetailPresenterImpl) {
        this.presenter = withdrawalDetailPresenterImpl;
    }

    @Override
    public void call(ResultInfo<WithdrawalDetailBean> resultInfo) {
        // Reset before the view check, so later loads are not blocked after the view detaches.
        WithdrawalDetailPresenterImpl.setRequesting(this.presenter, false);
        if (WithdrawalDetailPresenterImpl.getView(this.presenter) != null) {
            WithdrawalDetailPresenterImpl.getViewToComplete(this.presenter).complete();
            if (resultInfo != null) {
                // Code 1 passes the data to showWithdrawalDetail. Other codes call showError first
                // and then show the message as a filtered toast, the reverse of
                // UserProfitSubscriber's order.
                if (resultInfo.getCode() == 1) {
                    ((WithdrawalDetailView) WithdrawalDetailPresenterImpl.getViewForData(this.presenter)).showWithdrawalDetail(resultInfo.getData());
                } else {
                    ((WithdrawalDetailView) WithdrawalDetailPresenterImpl.getViewForError(this.presenter)).showError(resultInfo.getCode(), resultInfo.getMsg());
                    MessageUtils.showFilteredToast(resultInfo.getMsg());
                }
                // A null result skips this return and reaches showError with code -1 and a fixed
                // message, then shows that message as a toast.
                return;
            }
            ((WithdrawalDetailView) WithdrawalDetailPresenterImpl.getViewForFailure(this.presenter)).showError(-1, "网络请求失败，请稍后再试~");
            MessageUtils.showFilteredToast("网络请求失败，请稍后再试~");
        }
    }
}
