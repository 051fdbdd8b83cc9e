/*
 * Passes each suggestion result, which SuggestPresenter's stream delivers on the main thread,
 * straight to the presenter's current view, null results included.
 */
package app.search.presenter;

import app.search.bean.SuggestResult;

import rx.functions.Action1;

public class SuggestSubscriber implements Action1<SuggestResult> {
    public final SuggestPresenter presenter;

    /**
     * Constructor for SuggestSubscriber.
     *
     * @param presenter the suggest presenter
     */
    public SuggestSubscriber(SuggestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(SuggestResult suggestResult) {
         presenter.getSuggestView().showSuggest(suggestResult);
    }
}
