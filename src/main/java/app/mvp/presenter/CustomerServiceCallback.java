/*
 * Handles the customer-service info reply on the main thread: it clears loading, then acts only if
 * a view is attached. On code 1 the data goes straight to showCustomerService, with no null or
 * empty check. Any other code toasts the server message and calls showError with it. A null reply
 * shows a network-failure error with code -1 and a matching toast.
 */
package app.mvp.presenter;

import app.mvp.contract.CustomerServiceContract;
import app.storage.MessageUtils;

import com.caltafen.user.model.bean.CustomerServiceBean;
import com.net.securityhttp.domain.ResultInfo;

import rx.functions.Action1;

/**
 * @description 请求返回客服信息的结果回调。
 */
public class CustomerServiceCallback implements Action1<ResultInfo<CustomerServiceBean>> {

    public final CustomerServicePresenter presenter;

    public CustomerServiceCallback(CustomerServicePresenter customerServicePresenter) {
        this.presenter = customerServicePresenter;
    }

    @Override
    public void call(ResultInfo<CustomerServiceBean> resultInfo) {
        // Cleared first, so a later getData call is accepted even if the view has gone.
        CustomerServicePresenter.setLoading(this.presenter, false);
        if (CustomerServicePresenter.getView(this.presenter) != null) {
            if (resultInfo != null) {
                if (resultInfo.getCode() == 1) {
                    ((CustomerServiceContract.CustomerServiceView) CustomerServicePresenter.getViewForData(this.presenter)).showCustomerService(resultInfo.getData());
                } else {
                    MessageUtils.showFilteredToast(resultInfo.getMsg());
                    ((CustomerServiceContract.CustomerServiceView) CustomerServicePresenter.getViewForEmpty(this.presenter)).showError(resultInfo.getCode(), resultInfo.getMsg());
                }
            } else {
                ((CustomerServiceContract.CustomerServiceView)
                        CustomerServicePresenter.getViewForFailure(this.presenter)).showError(-1, "网络请求失败，请稍后再试~");
                MessageUtils.showFilteredToast("网络请求失败，请稍后再试~");
            }
        }
    }

}
