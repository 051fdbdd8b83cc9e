package index.contract;

import app.ui.base.ViewContracts;

import com.caltafen.index.bean.IndexGoodsListBean;

public interface GoodsContract {
    interface GoodsPresenter<T> extends ViewContracts.PresenterLifecycle<T> {
        /**
         * page and id go out as request parameters. How type is used depends on the presenter.
         */
        void loadGoods(int page, String id, String type);
    }

    interface GoodsView extends ViewContracts.CompletionListener{
        void showGoods(IndexGoodsListBean data);

        void showEmptyGoods();

        void showGoodsError(int code, String msg);
    }
}
