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

        void submitRealName(String name);

        /**
         * Reports through the given callback and takes an explicit URL, bypassing the view.
         */
        void requestAuth(String url, RequestCallback callback);

        void submitAccountDetail(String taobaoName, String taobaoPhone, String phone, String verify,String capital,String certificate,String userid);

        void submitBankCard(String cardnum, String realname, String bankName,String bankBranch);

        void submitAlipay(String account, String realname);
    }
}
