package app.search.presenter;

import android.text.TextUtils;

import app.search.bean.SuggestResult;
import app.search.contract.SuggestContract;
import app.ui.base.RxBasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class SuggestPresenter extends RxBasePresenter<SuggestContract.View> implements SuggestContract.Presenter<SuggestContract.View> {
    /**
     * Holds the last started suggestion stream, so clearing the text or a newer lookup can cancel it.
     */
    public Subscription pendingSubscription;

    @Override
    public void requestSuggest(boolean enabled, String text) {
        if (!enabled) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            // A lookup still running for older text is cancelled, so its result can't replace
            // this one.
            if (pendingSubscription != null) {
                pendingSubscription.unsubscribe();
            }
            // The seed value is never used; SuggestFetchFunc queries the captured text instead.
            pendingSubscription = Observable.just("what")
                    // 延时
                    .delay(300L, TimeUnit.MILLISECONDS)
                    .switchMap(createSuggestFunc(text))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SuggestSubscriber(this));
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
    public SuggestContract.View getSuggestView() {
        return mView;
    }
}
