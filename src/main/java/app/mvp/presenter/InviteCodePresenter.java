/*
 * Submits an invite code for binding and hands the reply to InviteCodeCallback. That callback uses
 * the static accessors here to clear loading and reach the view, so only one bind request runs at
 * a time.
 */
package app.mvp.presenter;

import java.util.Map;

import app.config.ApiUrls;
import app.mvp.contract.BindInviterContract;
import app.net.NetRequest;
import app.ui.base.RxBasePresenter;
import app.ui.base.ViewContracts;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @description 邀请码功能 Presenter 实现类。
 */
public class InviteCodePresenter extends RxBasePresenter<BindInviterContract.BindInviterView>
        implements BindInviterContract.BindInviterPresenter<BindInviterContract.BindInviterView> {

    // 供回调类访问加载状态与 View 的辅助方法。
    public static boolean setLoading(InviteCodePresenter presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    /**
     * Both getViewFor... accessors and getView return the same mView.
     */
    public static ViewContracts.CompletionListener getViewForData(InviteCodePresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForEmpty(InviteCodePresenter presenter) {
        return presenter.mView;
    }

    /**
     * @param inviteCode 要绑定的推荐码。
     * @description 绑定邀请码。
     **/
    @Override
    public void bindInviteCode(String inviteCode) {
        // Repeated calls while a request is pending are dropped; loading stays true until the
        // callback runs.
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> params = getDefaultParams();
        // The code is sent under invite_code exactly as given, with no local check for empty
        // input.
        params.put("invite_code", inviteCode);
        // Replies are observed on the main thread because the callback shows toasts and updates
        // the view.
        addSubscription(NetRequest.get(mContext).fetchWithRetryHeaders(
                    ApiUrls.getInstance().buildBindInviteCodeUrl(),
                    new InviteCodeType(this).getType(),
                    params,
                    getHeaders(),
                    refreshing,
                    loadingMore, empty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InviteCodeCallback(this)));
    }

    public static ViewContracts.CompletionListener getView(InviteCodePresenter presenter) {
        return presenter.mView;
    }

}
