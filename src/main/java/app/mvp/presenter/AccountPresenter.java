/*
 * Sends the account requests of the bind screens (nickname change, old-phone check, phone bind,
 * Alipay bind and SMS code) through NetRequest, and delivers each result on the Android main
 * thread to its own callback. The four submit methods share the inherited loading flag. Each one
 * returns at once while the flag is set, sets it before sending, and relies on its callback to
 * clear it through one of the static setSubmitting accessors. Those accessors, like the static
 * get*View ones that all return mView, let callbacks in this package reach presenter state.
 * requestAuth ignores the flag, so a code request can run during a submit.
 */
package app.mvp.presenter;

import android.text.TextUtils;

import app.ui.base.RxBasePresenter;
import app.ui.base.ViewContracts;
import app.config.ApiUrls;
import app.net.NetRequest;
import app.mvp.contract.BindAccountContract;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class AccountPresenter extends RxBasePresenter<BindAccountContract.BindAccountView> implements BindAccountContract.BindAccountPresenter<BindAccountContract.BindAccountView> {
    // Accessors used by the request callbacks of this package.
    public static boolean setSubmittingName(AccountPresenter presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    /**
     * Every get*View accessor returns the same mView, typed as a CompletionListener. Callbacks
     * call complete() on it and cast it to BindAccountView to reach showAuthResult.
     */
    public static ViewContracts.CompletionListener getBindAlipayView(AccountPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getBindPhoneView(AccountPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getCodeView(AccountPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getNicknameView(AccountPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getLogoutView(AccountPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getAccountView(AccountPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getAlipayView(AccountPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getVerifyView(AccountPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getRealNameView(AccountPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getModifyNameView(AccountPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getProfileView(AccountPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void modifyNickname(String nickname) {
        // A call made while any submit is in flight is dropped without notice, not queued.
        if (loading) {
            return;
        }
        // The flag is set before the request is built, so a second tap during the request stops at
        // the guard.
        loading = true;
        Map<String, String> map = getDefaultParams();
        map.put("nickname", nickname);
        addSubscription(NetRequest.get(mContext)
                .fetchWithRetryHeaders(ApiUrls.getInstance().buildModifyNicknameUrl(), new ModifyNicknameType(this).getType(), map, RxBasePresenter.getHeaders(), RxBasePresenter.refreshing,
                RxBasePresenter.loadingMore, RxBasePresenter.empty).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModifyNicknameCallback(this, nickname)));
    }

    public static ViewContracts.CompletionListener getUserView(AccountPresenter presenter) {
        return presenter.mView;
    }

    public static boolean setSubmittingAlipay(AccountPresenter presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    public static boolean setSubmittingPhone(AccountPresenter presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    public static boolean setSubmittingCode(AccountPresenter presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    /**
     * Sends mobile and code with the default params to check the currently bound phone, behind the
     * same loading guard as modifyNickname.
     */
    @Override
    public void checkMobile(String mobile, String code) {
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> map = getDefaultParams();
        map.put("mobile", mobile);
        map.put("code", code);
        addSubscription(NetRequest.get(mContext)
                .fetchWithRetryHeaders(ApiUrls.getInstance().buildCheckMobileUrl(), new OldPhoneCheckType(this).getType(), map, RxBasePresenter.getHeaders(), RxBasePresenter.refreshing,
                RxBasePresenter.loadingMore, RxBasePresenter.empty).observeOn(AndroidSchedulers.mainThread()).subscribe(new OldPhoneCheckCallback(this)));
    }

    @Override
    public void bindMobile(String mobile, String code, String type, String mToken, String userId, String loginToken, String inviteCode) {
        if (loading) {
            return;
        }
        loading = true;
        // Starts from an empty map instead of getDefaultParams, so only the keys below are sent,
        // and the user id and login token travel as explicit fields.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("type", type);
        map.put("userid", userId);
        map.put("login_token", loginToken);
        // invite_code is left out when null or empty rather than sent blank.
        if (!TextUtils.isEmpty(inviteCode)) {
            map.put("invite_code", inviteCode);
        }
        // m_token goes only with type "2". With type "1", for example, mToken is ignored even when
        // set.
        if ("2".equals(type)) {
            map.put("m_token", mToken);
        }
        addSubscription(NetRequest.get(mContext)
                .fetchWithRetryHeaders(ApiUrls.getInstance().buildBindMobileUrl(), new PhoneBindTypeToken(this).getType(), map, RxBasePresenter.getHeaders(), RxBasePresenter.refreshing,
                RxBasePresenter.loadingMore, RxBasePresenter.empty).observeOn(AndroidSchedulers.mainThread()).subscribe(new PhoneBindCallback(this)));
    }

    @Override
    public void bindAlipay(String mobile, String code, String alipayName, String alipayAccount) {
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> map = getDefaultParams();
        // With a null or empty mobile none of the four fields is sent, so code, alipayName and
        // alipayAccount are ignored and only the default params go out.
        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);
            map.put("code", code);
            map.put("alipay_name", alipayName);
            map.put("alipay_account", alipayAccount);
        }
        // mobile is passed to AlipayBindCallback so it can tell this params-only request from a
        // real bind.
        addSubscription(NetRequest.get(mContext)
                .fetchWithRetryHeaders(ApiUrls.getInstance().buildBindAlipayUrl(), new AlipayInfoTypeToken(this).getType(), map, RxBasePresenter.getHeaders(), RxBasePresenter.refreshing,
                RxBasePresenter.loadingMore, RxBasePresenter.empty).observeOn(AndroidSchedulers.mainThread()).subscribe(new AlipayBindCallback(this, mobile)));
    }

    /**
     * Neither checks nor sets loading, and its result goes to callBackListener through
     * VerificationCodeSubscriber rather than to the view.
     */
    @Override
    public void requestAuth(String phone, app.common.listener.RequestCallback callBackListener) {
        // Params come from buildParams with the send-SMS URL, not from getDefaultParams, and the
        // country code is fixed at 86.
        Map<String, String> map = buildParams(ApiUrls.getInstance().buildSendSmsUrl());
        map.put("country", "86");
        map.put("phone", phone);
        // The callbacks update views (dialog, countdown), so the answer comes on the main thread as
        // for the submit methods.
        addSubscription(NetRequest.get(mContext)
                .fetchWithRetryHeaders(ApiUrls.getInstance().buildSendSmsUrl(), new VerificationInfoType(this).getType(), map, RxBasePresenter.getHeaders(), RxBasePresenter.refreshing,
                RxBasePresenter.loadingMore, RxBasePresenter.empty).observeOn(AndroidSchedulers.mainThread()).subscribe(new VerificationCodeSubscriber(this, callBackListener)));
    }
}
