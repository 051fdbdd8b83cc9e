/*
 * Inflates the goods detail header once and fills its image, title, prices, monthly sales and
 * coupon row from either of two goods models. Both setData overloads follow the same path. Glide
 * loads the image with the default item background as placeholder and error image. The price
 * fields are written with a yuan sign. The coupon row is shown only for a non-empty coupon other
 * than "0". A click on a visible coupon row goes to a callback object built around this view.
 * OnCouponClickListener is only stored here and is exposed through the static
 * getCouponClickListener.
 */
package com.caltafen.goodsDetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.goodsdetail.view.callback.DetailCouponClickListener;
import app.goodsdetail.view.callback.ItemCouponClickListener;
import app.storage.AppUtils;

import com.caltafen.goodsDetail.bean.GoodsDetailBean;
import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.tbsgo.R;

import java.util.Locale;

public class GoodsDetailHeadView extends FrameLayout {
    public ImageView imageView;
    public TextView title;
    public TextView priceView;
    public TextView originalPriceView;
    public TextView salesView;
    public LinearLayout couponLayout;
    public TextView couponInfoView;

    /**
     * Null until setCouponItemClickListener is called; nothing in this class calls it.
     */
    public OnCouponClickListener couponClickListener;

    public GoodsDetailHeadView(@NonNull Context context) {
        this(context, null);
    }

    public GoodsDetailHeadView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The child lookups run right after inflation, so the view fields are filled before any
        // setData call; an id missing from the layout leaves its field null.
        inflate(context, R.layout.goodsdetail_head_info, this);
        imageView = findViewById(R.id.goodsdetail_img);
        title = findViewById(R.id.goodsdetail_title);
        priceView = findViewById(R.id.goodsdetail_price);
        originalPriceView = findViewById(R.id.goodsdetail_oprice);
        salesView = findViewById(R.id.goodsdetail_sale);
        couponLayout = findViewById(R.id.goodsdetail_coupon_layout);
        couponInfoView = findViewById(R.id.goodsdetail_coupon_info);
    }

    public static OnCouponClickListener getCouponClickListener(GoodsDetailHeadView view) {
        return view.couponClickListener;
    }

    public void setCouponItemClickListener(OnCouponClickListener listener) {
        this.couponClickListener = listener;
    }

    public void setData(GoodsDetailBean.ItemInfoBean itemInfo) {
        // DiskCacheStrategy.DATA caches the downloaded source data rather than the resized result,
        // and the shared placeholder and error drawable keep the image area filled while loading
        // or after a failure.
        Glide.with(getContext()).load(itemInfo.getPict_url())
                .error(R.drawable.ic_default_itembg)
                .placeholder(R.drawable.ic_default_itembg)
                .diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
        title.setText(itemInfo.getTitle());
        priceView.setText(String.format("¥%s", itemInfo.getAc_price()));
        // user_type 1 selects the first label and any other value the second; the price string is
        // appended unchanged after the yuan sign.
        originalPriceView.setText(itemInfo.getUser_type() == 1 ? "天猫价："+"¥" + itemInfo.getPrice() : "淘宝价："+"¥"+ itemInfo.getPrice());
        // Unlike the list-item overload, the volume goes straight to AppUtils.formatCount with no
        // string parsing.
        salesView.setText(String.format(Locale.CHINA, "月销：%s", AppUtils.formatCount(itemInfo.getVolume(), true)));
        // Example: a null, "" or "0" coupon hides the row, while "5" shows 5元优惠券. Hiding does not
        // remove a click listener attached by an earlier call.
        if (TextUtils.isEmpty(itemInfo.getCoupon()) || "0".equals(itemInfo.getCoupon())) {
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            couponInfoView.setText(String.format("%s元优惠券", itemInfo.getCoupon()));
            // This overload wires DetailCouponClickListener and the list-item overload wires
            // ItemCouponClickListener. A listener is only set when the row is visible.
            couponLayout.setOnClickListener(new DetailCouponClickListener(this));
        }
    }

    public void setData(IndexGoodsListBean.ItemsListBean itemsListBean) {
        Glide.with(getContext()).load(itemsListBean.getImage())
                .error(R.drawable.ic_default_itembg)
                .placeholder(R.drawable.ic_default_itembg)
                .diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
        title.setText(itemsListBean.getTitle());
        priceView.setText(String.format("¥%s", itemsListBean.getAc_price()));
        // Uses an ASCII colon and a space, so this label differs slightly from the full-width
        // colon used by the detail overload.
        originalPriceView.setText(itemsListBean.getUser_type() == 1 ? "天猫价: ¥" + itemsListBean.getPrice() : "淘宝价: ¥" + itemsListBean.getPrice());
        // Example: "1200" parses and goes through formatCount, while "10k+" fails to parse and is
        // shown as written. A null volume also makes Long.parseLong throw NumberFormatException,
        // so the text becomes "null".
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
            couponLayout.setOnClickListener(new ItemCouponClickListener(this));
        }
    }


    /**
     * A single no-argument callback; this class only stores and returns it.
     */
    public interface OnCouponClickListener {
        void onClick();
    }

}
