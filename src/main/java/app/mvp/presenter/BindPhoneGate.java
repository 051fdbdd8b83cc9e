/*
 * Holds one lazily created instance and a PublishSubject that carries a bind-phone screen's
 * Boolean result to whoever subscribes to bindPhone. bindPhone defers its work: the prompt
 * function runs only when the returned Observable is subscribed. It then replaces the subject,
 * opens the screen and hands back that subject.
 */
package app.mvp.presenter;

import rx.Observable;

import rx.subjects.PublishSubject;

/**
 * @description 遥控门禁。
 */
public class BindPhoneGate {

    public static BindPhoneGate instance;

    public PublishSubject<Boolean> subject;

    public static PublishSubject<Boolean> getSubject(BindPhoneGate gate) {
        return gate.subject;
    }

    public static BindPhoneGate getInstance() {
        if (instance == null) {
            instance = new BindPhoneGate();
        }
        return instance;
    }

    public PublishSubject<Boolean> getOrCreateSubject() {
        if (this.subject == null) {
            this.subject = PublishSubject.create();
        }
        return this.subject;
    }

    public Observable<Boolean> bindPhone(String userId, String loginToken, String hasBindInviter, String inviteCode) {
        // Observable.just emits a single item, so each subscription runs the prompt exactly once.
        return Observable.just("").flatMap(new BindPhonePromptFunc(this, userId, loginToken, hasBindInviter, inviteCode));
    }

    public static PublishSubject<Boolean> setSubject(BindPhoneGate gate, PublishSubject<Boolean> subject) {
        gate.subject = subject;
        return subject;
    }

}
