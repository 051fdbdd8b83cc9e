/*
 * Flat-map step behind WithdrawVerifyGate.requestVerify; its input string is ignored.
 */
package app.mvp.presenter;

import com.caltafen.user.ui.WithdrawalVerifyActivity;

import app.jump.JumpRouter;

import rx.Observable;
import rx.functions.Func1;

import rx.subjects.PublishSubject;

/**
 * @description 检测结果 Func 。
 */
public class WithdrawVerifyPromptFunc implements Func1<String, Observable<? extends String>> {

    public final WithdrawVerifyGate gate;

    public WithdrawVerifyPromptFunc(WithdrawVerifyGate gate) {
        this.gate = gate;
    }

    @Override
    public Observable<? extends String> call(String target) {
        // Replacing the subject before opening the screen means the subscriber listens on the same
        // subject that getSubject or getOrCreateSubject hands out afterwards.
        WithdrawVerifyGate.setSubject(this.gate, PublishSubject.<String>create());
        JumpRouter.startActivityForClass(WithdrawalVerifyActivity.class.getName());
        return WithdrawVerifyGate.getSubject(this.gate);
    }

}
