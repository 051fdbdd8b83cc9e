/*
 * On a tap, loads the bean's QR image as a bitmap through Glide and hands it to a
 * CustomerServiceQrImageTarget. That target shows the image in the given ImageView and saves it,
 * reading this listener's public activity and bean fields to do so.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
        // Binding Glide to the activity ties the request to its lifecycle; DATA caches the fetched
        // bytes, and a failed load shows the default item drawable.
        Glide.with(activity).asBitmap()
                .load(customerService.getQr_code_img())
                .error(R.drawable.ic_default_itembg)
                .fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(new CustomerServiceQrImageTarget(this, qrImageView));
    }
}
