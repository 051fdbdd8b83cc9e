package app.search.presenter;

import android.text.TextUtils;

import app.search.bean.SuggestResult;
import app.search.contract.SuggestContract;
import app.ui.base.RxBasePresenter;

import i.Observable;
import i.Subscription;
import i.b.Func1;
import i.g.Schedulers;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class SuggestPresenter extends RxBasePresenter<SuggestContract.View2> implements SuggestContract.Presenter<SuggestContract.View2> {
    /**
     * Holds the last started suggestion stream, so clearing the text can cancel it.
     */
    public Subscription pendingSubscription;

    @Override
    public void requestSuggest(boolean enabled, String text) {
        if (!enabled) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            // The seed value is never used; SuggestFetchFunc queries the captured text instead.
            pendingSubscription = Observable.Jb("what")
                    // 延时
                    .i(300L, TimeUnit.MILLISECONDS)
                    .D(createSuggestFunc(text))
                    .b(Schedulers.rU())
                    .a(AndroidSchedulers.mainThread())
                    .i(new SuggestSubscriber(this));
            addSubscription(pendingSubscription);
        } else {
            // Empty text cancels the last pending lookup, so a late result does not reopen the
            // list.
            if (pendingSubscription != null) {
                pendingSubscription.unsubscribe();
            }
        }
    }

    private Func1<String, Observable<SuggestResult>> createSuggestFunc(String keyword) {
        return new SuggestFetchFunc(this, keyword);
    }

    /**
     * 供联想结果回调访问视图
     */
    public SuggestContract.View2 getSuggestView() {
        return mView;
    }
}
