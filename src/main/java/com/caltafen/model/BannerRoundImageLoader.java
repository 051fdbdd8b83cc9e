/*
 * Image loader for AutoBannerLayout that works like the plain banner loader but rounds the
 * corners. The radius is given in dp and is turned into pixels for each image.
 */
package com.caltafen.model;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.AutoBannerLayout;

/**
 * Loads a banner image (an URL) with Glide, center-cropped and with rounded corners.
 */
public class BannerRoundImageLoader implements AutoBannerLayout.ImageLoader {
    // corner radius in dp
    public final float radius;

    public BannerRoundImageLoader(float radius) {
        this.radius = radius;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The dp value becomes pixels at the current density. For example, 8 dp at density 2.75
        // gives 22 px.
        int radiusPx = Math.round(radius * context.getResources().getDisplayMetrics().density);
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped bitmap
        // that fills the view. In the other order, the crop could cut the rounded corners away.
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.ic_default_itembg)
                .error(R.drawable.ic_default_itembg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(), new RoundedCorners(radiusPx))
                .into(imageView);
    }
}
