/*
 * Keeps one lazily created instance and a PublishSubject<String> that carries the
 * withdrawal-verify screen's String result back to whoever subscribes to requestVerify. Each
 * subscription runs WithdrawVerifyPromptFunc once. That function installs a new subject, opens the
 * screen and returns the subject.
 */
package app.mvp.presenter;

import rx.Observable;

import rx.subjects.PublishSubject;

/**
 * @description 遥控门禁。
 */
public class WithdrawVerifyGate {

    public static WithdrawVerifyGate instance;

    public PublishSubject<String> subject;

    public static PublishSubject<String> getSubject(WithdrawVerifyGate gate) {
        return gate.subject;
    }

    public static WithdrawVerifyGate getInstance() {
        if (instance == null) {
            instance = new WithdrawVerifyGate();
        }
        return instance;
    }

    /**
     * @description 打开提现验证页面，返回其结果。
     **/
    public Observable<String> requestVerify(String value) {
        return Observable.just("").flatMap(new WithdrawVerifyPromptFunc(this));
    }

    /**
     * Returns the current subject and creates one only if none exists; unlike the prompt function,
     * it never replaces an existing subject.
     */
    public PublishSubject<String> getOrCreateSubject() {
        if (this.subject == null) {
            this.subject = PublishSubject.create();
        }
        return this.subject;
    }

    public static PublishSubject<String> setSubject(WithdrawVerifyGate gate, PublishSubject<String> subject) {
        gate.subject = subject;
        return subject;
    }

}
