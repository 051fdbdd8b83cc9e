package app.ui.base;

/**
 * View 与 Presenter 的接口声明
 */
public interface ViewContracts {

    /**
     * Implemented by views that a presenter drives through the PresenterLifecycle below.
     */
    interface CompletionListener {

        void onPrepare();

        void  complete();

    }

    /**
     * PresenterLifecycle
     *
     * @param <V> View类型
     */
    interface PresenterLifecycle<V> {

        void attachView(V view);

        /**
         * The view may be dropped here, so later callbacks must not assume it is still attached.
         */
        void detachView();

    }

}
