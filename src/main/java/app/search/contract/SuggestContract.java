/*
 * Pairs the suggestion view, which receives suggestion results, with a presenter whose
 * requestSuggest takes an enable flag and the current input text.
 */
package app.search.contract;

import app.search.bean.SuggestResult;
import app.ui.base.ViewContracts;

public interface SuggestContract {

    interface View extends ViewContracts.CompletionListener {

        void showSuggest(SuggestResult result);
    }

    interface Presenter<T> extends ViewContracts.PresenterLifecycle<T> {

        void requestSuggest(boolean enabled, String text);
    }
}
