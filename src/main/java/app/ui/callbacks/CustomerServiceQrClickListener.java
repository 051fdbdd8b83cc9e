package app.ui.callbacks;

import android.view.View;
import android.widget.ImageView;

import com.caltafen.tbsgo.R;
import com.caltafen.user.model.bean.CustomerServiceBean;
import com.caltafen.user.ui.CustomerServiceActivity;

/**
 * 在线客服二维码图片点击监听器
 */
public class CustomerServiceQrClickListener implements View.OnClickListener {
    public final CustomerServiceActivity activity;
    public final CustomerServiceBean customerService;
    public final ImageView qrImageView;

    public CustomerServiceQrClickListener(CustomerServiceActivity activity, CustomerServiceBean customerService, ImageView qrImageView) {
        this.activity = activity;
        this.customerService = customerService;
        this.qrImageView = qrImageView;
    }

    @Override
    public void onClick(View v) {
        // Loads the QR image from the bean, showing the default item background on error.
        // CustomerServiceQrImageTarget receives the bitmap and saves it under the WeChat id.
        c.e.a.d_2.a(activity).WD()
                .load(customerService.getQr_code_img())
                .error(R.drawable.ic_default_itembg)
                .oF()
                .qF()
                .a(c.e.a.c.b.q.DATA)
                .f(new CustomerServiceQrImageTarget(this, qrImageView));
    }
}
