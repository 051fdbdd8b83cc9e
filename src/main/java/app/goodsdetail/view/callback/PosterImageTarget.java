/*
 * Glide target for the share poster image. After the superclass places the bitmap into the image
 * view, it marks the poster view as having its image loaded.
 */
package app.goodsdetail.view.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.caltafen.goodsDetail.view.SharePosterView;

/**
 * 海报图片目标监听回调
 */
public class PosterImageTarget extends BitmapImageViewTarget {

    public final SharePosterView sharePosterView;

    public PosterImageTarget(SharePosterView sharePosterView, ImageView view) {
        super(view);
        this.sharePosterView = sharePosterView;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        super.setResource(bitmap);
        // Because super runs first, the image view already shows the bitmap when the flag becomes
        // true.
        SharePosterView.setHasImageLoaded(sharePosterView, true);
    }
}
