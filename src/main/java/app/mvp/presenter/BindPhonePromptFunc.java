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

    public final String phone;

    public final String code;

    public final String oldPhone;

    public final String source;

    /**
     * Captures the arguments, so they reach the bind page when the func runs.
     */
    public BindPhonePromptFunc(BindPhoneGate gate, String phone, String code, String oldPhone, String source) {
        this.gate = gate;
        this.phone = phone;
        this.code = code;
        this.oldPhone = oldPhone;
        this.source = source;
    }

    @Override
    public Observable<? extends Boolean> call(String target) {
        // The fresh subject is set before the page starts, so the returned stream gets only
        // results after this request.
        BindPhoneGate.setSubject(this.gate, PublishSubject.<Boolean>create());
        BindPhoneActivity.startBindPhoneForLogin(phone, code, oldPhone, source);
        return BindPhoneGate.getSubject(this.gate);
    }

}
