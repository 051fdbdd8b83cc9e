/*
 * Pairs a presenter that loads classify data with a view that receives data, an empty state, or an
 * error with code and message.
 */
package index.contract;

import app.ui.base.ViewContracts;

import com.caltafen.index.bean.IndexClassifyBean;

public interface ClassifyContract {
    interface ClassifyPresenter<T> extends ViewContracts.PresenterLifecycle<T> {
        void loadClassify();
    }

    interface ClassifyView extends ViewContracts.CompletionListener{
        void showClassify(IndexClassifyBean data);

        void showEmptyClassify();

        void showClassifyError(int code, String msg);
    }
}
