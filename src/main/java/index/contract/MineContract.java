/*
 * Pairs a presenter that fetches data with a view that shows the resulting IndexMineBean.
 */
package index.contract;

import app.ui.base.ViewContracts;

import com.caltafen.index.bean.IndexMineBean;

public interface MineContract {
    interface MinePresenter<T> extends ViewContracts.PresenterLifecycle<T> {
        void getData();
    }

    interface MineView extends ViewContracts.CompletionListener{
        void showMine(IndexMineBean data);
    }
}
