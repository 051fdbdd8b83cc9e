package app.mvp.contract;

import app.common.listener.RequestCallback;
import app.ui.base.ViewContracts;

import org.json.JSONObject;

public interface BindAccountContract {


    /**
     * Only the authorization result reaches this view, and it arrives as the raw JSON response.
     */
    interface BindAccountView extends ViewContracts.CompletionListener{

        void showAuthResult(JSONObject response);
    }

    interface BindAccountPresenter<T> extends ViewContracts.PresenterLifecycle<T> {

        void modifyNickname(String nickname);

        /**
         * Reports through the given callback and takes the phone to send a code to, bypassing the view.
         */
        void requestAuth(String phone, RequestCallback callback);

        void bindMobile(String mobile, String code, String type, String mToken,String userId,String loginToken,String inviteCode);

        void bindAlipay(String mobile, String code, String alipayName,String alipayAccount);

        void checkMobile(String mobile, String code);
    }
}
