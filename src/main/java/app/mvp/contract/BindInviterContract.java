/*
 * Declares the invite-code binding pair: the presenter takes an invite code, and the view receives
 * either an empty state or an error code and message.
 */
package app.mvp.contract;

import app.ui.base.ViewContracts;

public interface BindInviterContract {


    interface BindInviterView extends ViewContracts.CompletionListener{

        void showEmpty();

        void showError(int code, String msg);

    }

    interface BindInviterPresenter<T> extends ViewContracts.PresenterLifecycle<T> {

        void bindInviteCode(String inviteCode);

    }
}
