/*
 * Declares the share screen's view callbacks, either a result or an error code with a message, and
 * the presenter request that creates share data for an item id.
 */
package app.goods.contract;

import com.caltafen.goodsDetail.bean.ShareCreateBean;

import app.ui.base.ViewContracts;

public interface ShareContract {
    interface ShareCreateView extends ViewContracts.CompletionListener {
        void showError(int errorCode, String errorMsg);

        void showShareCreate(ShareCreateBean shareCreateBean);
    }

    interface Presenter<T> extends  ViewContracts.PresenterLifecycle<T> {

        void loadShareCreate(String item_id);

    }
}
