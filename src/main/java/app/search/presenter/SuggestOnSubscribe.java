package app.search.presenter;

import app.search.bean.SuggestResult;

import rx.Observable;
import rx.Subscriber;

/**
 * Replays an already fetched result: it emits it once, possibly null, then completes.
 */
public class SuggestOnSubscribe implements Observable.OnSubscribe<SuggestResult> {
    public final SuggestFetchFunc fetchFunc;
    public final SuggestResult result;

    /**
     * Constructor for SuggestOnSubscribe.
     *
     * @param fetchFunc the suggest fetch function
     * @param result the suggest result
     */
    public SuggestOnSubscribe(SuggestFetchFunc fetchFunc, SuggestResult result) {
        this.fetchFunc = fetchFunc;
        this.result = result;
    }


    @Override
    public void call(Subscriber<? super SuggestResult> subscriber) {
        // No error is ever signalled here; a failure arrives as a null value.
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
