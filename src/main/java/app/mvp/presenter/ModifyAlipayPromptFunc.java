/*
 * Flat-map step behind ModifyAlipayGate.requestVerify; its input string is ignored.
 */
package app.mvp.presenter;

import com.caltafen.user.ui.ModifyAlipayActivity;

import app.jump.JumpRouter;

import rx.Observable;
import rx.functions.Func1;

import rx.subjects.PublishSubject;

/**
 * @description 检测结果 Func 。
 */
public class ModifyAlipayPromptFunc implements Func1<String, Observable<? extends Boolean>> {

    public final ModifyAlipayGate gate;

    public ModifyAlipayPromptFunc(ModifyAlipayGate gate) {
        this.gate = gate;
    }

    @Override
    public Observable<? extends Boolean> call(String target) {
        // The fresh subject is stored before the screen opens, so a result later emitted on the
        // gate's current subject reaches this subscriber.
        ModifyAlipayGate.setSubject(gate, PublishSubject.<Boolean>create());
        JumpRouter.startActivityForClass(ModifyAlipayActivity.class.getName());
        return ModifyAlipayGate.getSubject(gate);
    }
}
