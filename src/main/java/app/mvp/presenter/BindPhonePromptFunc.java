/*
 * Flat-map step that swaps a fresh subject into the gate and starts the bind-phone screen with the
 * user's credentials and invite data. It returns that subject as the result stream and ignores its
 * input string.
 */
package app.mvp.presenter;

import com.caltafen.user.ui.BindPhoneActivity;

import rx.Observable;
import rx.functions.Func1;

import rx.subjects.PublishSubject;

/**
 * @description 检测结果 Func 。
 */
public class BindPhonePromptFunc implements Func1<String, Observable<? extends Boolean>> {

    public final BindPhoneGate gate;

    public final String userId;

    public final String loginToken;

    public final String hasBindInviter;

    public final String inviteCode;

    public BindPhonePromptFunc(BindPhoneGate gate, String userId, String loginToken, String hasBindInviter, String inviteCode) {
        this.gate = gate;
        this.userId = userId;
        this.loginToken = loginToken;
        this.hasBindInviter = hasBindInviter;
        this.inviteCode = inviteCode;
    }

    @Override
    public Observable<? extends Boolean> call(String target) {
        // The new subject is stored before the screen starts, so a result later emitted on the
        // gate's current subject reaches this subscriber.
        BindPhoneGate.setSubject(this.gate, PublishSubject.<Boolean>create());
        BindPhoneActivity.startBindPhoneForLogin(userId, loginToken, hasBindInviter, inviteCode);
        return BindPhoneGate.getSubject(this.gate);
    }

}
