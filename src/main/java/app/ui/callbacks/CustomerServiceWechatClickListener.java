/*
 * Passes the activity and the bean's wx id to AppUtils.copyText on each tap. The bean is captured
 * at construction, so a listener built for one customer-service entry always copies that entry's
 * id.
 */
package app.ui.callbacks;

import android.view.View;

import app.storage.AppUtils;
import com.caltafen.user.model.bean.CustomerServiceBean;
import com.caltafen.user.ui.CustomerServiceActivity;

/**
 * 在线客服微信复制点击监听器
 */
public class CustomerServiceWechatClickListener implements View.OnClickListener {
    public final CustomerServiceActivity activity;
    public final CustomerServiceBean customerService;

    public CustomerServiceWechatClickListener(CustomerServiceActivity activity, CustomerServiceBean customerService) {
        this.activity = activity;
        this.customerService = customerService;
    }

    @Override
    public void onClick(View v) {
        AppUtils.copyText(activity, customerService.getWx_id());
    }
}
