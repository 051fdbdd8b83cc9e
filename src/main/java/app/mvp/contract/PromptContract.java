package app.mvp.contract;

import app.ui.base.ViewContracts;

public interface PromptContract {


    /**
     * Only empty and error callbacks are declared; this view has no data callback.
     */
    interface PromptView extends ViewContracts.CompletionListener{

        void showEmpty();

        void showError(int code, String msg);

    }

    interface PromptPresenter<T> extends ViewContracts.PresenterLifecycle<T> {

        void loadPrompt(String lastid);

    }
}
