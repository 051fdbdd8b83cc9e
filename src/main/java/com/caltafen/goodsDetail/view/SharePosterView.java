/*
 * Builds a share poster from a list-item goods model: image, title, prices, monthly sales, an
 * optional coupon row and a QR code for the item's short URL. setData looks up the child views on
 * each call. It loads the image as a bitmap through Glide into a PosterImageTarget that gets this
 * view and posterImageView. hasImageLoaded is set from outside through the static
 * setHasImageLoaded or through setHasImageLoad, and read with isHasImageLoaded.
 */
package com.caltafen.goodsDetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.goods.presenter.ShareBitmapHelper;
import app.goodsdetail.view.callback.PosterImageTarget;
import app.storage.AppUtils;
import app.storage.MessageUtils;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.RoundImageView;

import java.util.Locale;

public class SharePosterView extends FrameLayout {

    /**
     * False until set from outside; setData does not reset it, so a second setData call keeps the
     * earlier value.
     */
    public boolean hasImageLoaded;
    public RoundImageView posterImageView;

    public SharePosterView(@NonNull Context context) {
        this(context, null);
    }

    public SharePosterView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.share_poster_view, this);
    }

    public static boolean setHasImageLoaded(SharePosterView view, boolean loaded) {
        view.hasImageLoaded = loaded;
        return loaded;
    }

    public void setData(IndexGoodsListBean.ItemsListBean itemsListBean) {
        // Looked up on every call rather than at inflation; it is kept in a field because
        // PosterImageTarget receives it.
        posterImageView = findViewById(R.id.share_poster_img);
        TextView title = findViewById(R.id.share_poster_goodsTitle);
        TextView priceView = findViewById(R.id.share_price);
        TextView originalPriceView = findViewById(R.id.share_oprice);
        TextView salesView = findViewById(R.id.share_sale);
        TextView couponInfoView = findViewById(R.id.share_coupon_info);
        LinearLayout couponLayout = findViewById(R.id.share_coupon_layout);
        // The load is asynchronous, so setData returns before the image is in place. fitCenter
        // scales the image to fit inside the target, and dontAnimate skips Glide's transition.
        Glide.with(this).asBitmap().load(itemsListBean.getImage())
                .error(R.drawable.ic_default_itembg)
                .fitCenter()
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA).into(new PosterImageTarget(this, posterImageView));
        title.setText(itemsListBean.getTitle());
        priceView.setText(String.format("¥%s", itemsListBean.getAc_price()));
        originalPriceView.setText(itemsListBean.getUser_type() == 1 ? "天猫价：" + "¥" + itemsListBean.getPrice() : "淘宝价：" + "¥" + itemsListBean.getPrice());
        try {
            long sales = Long.parseLong(itemsListBean.getVolume());
            salesView.setText(String.format(Locale.CHINA, "月销: %s", AppUtils.formatCount(sales, true)));
        } catch (NumberFormatException e) {
            salesView.setText(String.format(Locale.CHINA, "月销: %s", itemsListBean.getVolume()));
        }
        if (TextUtils.isEmpty(itemsListBean.getCoupon()) || "0".equals(itemsListBean.getCoupon())) {
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            couponInfoView.setText(String.format("%s元优惠券", itemsListBean.getCoupon()));
        }
        // Without a short URL, the QR image is left as it was, including any bitmap from an
        // earlier call.
        if (!TextUtils.isEmpty(itemsListBean.getShort_url()))
            setQrcodeData(itemsListBean.getShort_url());
    }

    public void setHasImageLoad(boolean loaded) {
        this.hasImageLoaded = loaded;
    }

    public boolean isHasImageLoaded() {
        return hasImageLoaded;
    }
    public void setQrcodeData(String content) {
        RoundImageView qrcode = findViewById(R.id.share_qrcode_img);
        Bitmap bitmap = ShareBitmapHelper.getInstance().createQrCode(content, 300, 300);
        if (null == bitmap) {
            MessageUtils.showFilteredToast("二维码生成失败，请稍后重试");
        }
        // When generation fails, the toast is shown and null is still passed to setImageBitmap.
        qrcode.setImageBitmap(bitmap);
    }
}
