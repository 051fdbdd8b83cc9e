/*
 * On the data view's retry, shows the activity's loading state and then asks its presenter to
 * fetch the data again. The loading view is switched first so that it is already shown before any
 * result comes back.
 */
package app.ui.callbacks;

import com.caltafen.user.ui.CustomerServiceActivity;
import com.caltafen.view.layout.DataChangeView;

/**
 * 在线客服页面刷新监听器
 */
public class CustomerServiceRefreshListener implements DataChangeView.OnRetryListener {
    public final CustomerServiceActivity activity;

    public CustomerServiceRefreshListener(CustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        CustomerServiceActivity.getLoadingView(activity).showLoading();
        CustomerServiceActivity.getPresenter(activity).getData();
    }
}
