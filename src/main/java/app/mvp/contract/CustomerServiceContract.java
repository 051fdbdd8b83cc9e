/*
 * Pairs a presenter whose getData takes no arguments with a view that receives either a
 * CustomerServiceBean or an error code and message.
 */
package app.mvp.contract;

import app.ui.base.ViewContracts;

import com.caltafen.user.model.bean.CustomerServiceBean;

public interface CustomerServiceContract {


    interface CustomerServiceView extends ViewContracts.CompletionListener{

        void showCustomerService(CustomerServiceBean customerServiceBean);

        void showError(int code, String msg);
    }

    interface CustomerServicePresenter<T> extends ViewContracts.PresenterLifecycle<T> {

        void getData();
    }
}
