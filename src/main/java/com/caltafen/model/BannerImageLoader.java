/*
 * Image loader for AutoBannerLayout. Glide draws each path center-cropped, with the same default
 * picture while loading and on failure.
 */
package com.caltafen.model;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.AutoBannerLayout;

/**
 * Loads a banner image (an URL) with Glide, center-cropped to the banner.
 */
public class BannerImageLoader implements AutoBannerLayout.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the downloaded source and the transformed result on
        // disk, so a banner that is shown again skips the network.
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.ic_default_itembg)
                .error(R.drawable.ic_default_itembg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(imageView);
    }
}
