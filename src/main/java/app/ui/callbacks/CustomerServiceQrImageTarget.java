/*
 * Acts as the Glide target for the QR bitmap. It lets the base class put the bitmap into the
 * ImageView first, then saves that same bitmap under a name built from the bean's wx id.
 */
package app.ui.callbacks;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.goods.presenter.ImageUtil;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 客服二维码图片加载目标
 */
public class CustomerServiceQrImageTarget extends BitmapImageViewTarget {
    public final CustomerServiceQrClickListener clickListener;

    public CustomerServiceQrImageTarget(CustomerServiceQrClickListener clickListener, ImageView imageView) {
        super(imageView);
        this.clickListener = clickListener;
    }

    @Override
    public void setResource(Bitmap resource) {
        super.setResource(resource);
        // With a wx id of "abc", the file is named "weixinabc.png".
        ImageUtil.saveBitmapWithToast(clickListener.activity, resource,
                "weixin" + clickListener.customerService.getWx_id() + ".png");
    }
}
