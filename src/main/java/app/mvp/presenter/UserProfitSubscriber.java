/*
 * Handles one earnings response on the main thread. It clears the presenter's loading flag, then,
 * only if a view is attached, completes the view and routes the result to showProfit or showError.
 * Each view access goes through UserProfitPresenterImpl's static getters, which all return the
 * same view.
 */
package app.mvp.presenter;

import app.mvp.contract.ProfitContract.ProfitView;
import app.storage.MessageUtils;

import com.caltafen.user.model.bean.UserProfitBean;
import com.net.securityhttp.domain.ResultInfo;

import rx.functions.Action1;

public class UserProfitSubscriber implements Action1<ResultInfo<UserProfitBean>> {
    public final UserProfitPresenterImpl presenter;

    public UserProfitSubscriber(UserProfitPresenterImpl userProfitPresenterImpl) {
        this.presenter = userProfitPresenterImpl;
    }

    @Override
    public void call(ResultInfo<UserProfitBean> resultInfo) {
        // Cleared before the view check, so a detached view does not keep later loadProfit calls
        // blocked.
        UserProfitPresenterImpl.setRequesting(this.presenter, false);
        if (UserProfitPresenterImpl.getView(this.presenter) != null) {
            UserProfitPresenterImpl.getViewToComplete(this.presenter).complete();
            if (resultInfo != null) {
                // Code 1 is success; any other code shows a filtered toast of the server message
                // and then passes the code and message to showError.
                if (resultInfo.getCode() == 1) {
                    ((ProfitView) UserProfitPresenterImpl.getViewForData(this.presenter)).showProfit(resultInfo.getData());
                } else {
                    MessageUtils.showFilteredToast(resultInfo.getMsg());
                    ((ProfitView) UserProfitPresenterImpl.getViewForError(this.presenter)).showError(resultInfo.getCode(), resultInfo.getMsg());
                }
                // A null result falls past this return and is reported through showError with code
                // -1 and a fixed message, followed by that message as a toast.
                return;
            }
            ((ProfitView) UserProfitPresenterImpl.getViewForFailure(this.presenter)).showError(-1, "网络请求失败，请稍后再试~");
            MessageUtils.showFilteredToast("网络请求失败，请稍后再试~");
        }
    }
}
