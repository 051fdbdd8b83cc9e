/*
 * Keeps one lazily created instance and a PublishSubject that carries a Boolean result from the
 * modify-Alipay screen back to whoever subscribes to requestVerify. The returned Observable does
 * nothing until it is subscribed. Then ModifyAlipayPromptFunc installs a new subject, starts the
 * screen and returns that subject.
 */
package app.mvp.presenter;

import rx.Observable;

import rx.subjects.PublishSubject;

/**
 * @description 遥控门禁。
 */
public class ModifyAlipayGate {

    public static ModifyAlipayGate instance;

    public PublishSubject<Boolean> subject;

    public static PublishSubject<Boolean> getSubject(ModifyAlipayGate gate) {
        return gate.subject;
    }

    public static ModifyAlipayGate getInstance() {
        if (instance == null) {
            instance = new ModifyAlipayGate();
        }
        return instance;
    }

    public PublishSubject<Boolean> getOrCreateSubject() {
        if (this.subject == null) {
            this.subject = PublishSubject.create();
        }
        return this.subject;
    }

    public Observable<Boolean> requestVerify() {
        return Observable.just("").flatMap(new ModifyAlipayPromptFunc(this));
    }

    public static PublishSubject<Boolean> setSubject(ModifyAlipayGate gate, PublishSubject<Boolean> subject) {
        gate.subject = subject;
        return subject;
    }

}
