/*
 * Contract for goods search: the presenter searches by query and page, and the view shows goods,
 * an empty state for the query, or an error with a type and message.
 */
package app.search.contract;

import app.ui.base.ViewContracts;

import com.caltafen.index.bean.IndexGoodsListBean;

public interface IndexSearchContract {

    interface View extends ViewContracts.CompletionListener {

        void showGoodsList(IndexGoodsListBean goodsList);

        void showError(int errorType,String msg);

        void hideLoading();

        void showEmpty(String query);
    }

    interface Presenter<T> extends ViewContracts.PresenterLifecycle<T> {

        void search(String query,int page);
    }
}
