/*
 * Wraps an auto-playing banner layout, inflated from a layout resource, in a frame so that a
 * screen can size it, give it items and forward lifecycle pauses. Clicks go to a banner click
 * listener built with this view, and the static getter exposes the registered item listener.
 * setData replaces the items and starts playback.
 */
package com.caltafen.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.index.ui.BannerClickListener;

import com.caltafen.model.BannerImageLoader;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.AutoBannerLayout;

import java.util.List;

public class IndexBannerView extends FrameLayout {
    public AutoBannerLayout bannerLayout;

    public IndexBannerView(@NonNull Context context) {
        // Delegates to the two-argument constructor so that inflation and listener wiring also
        // happen for instances created in code.
        this(context, null);
    }

    /**
     * Static accessor for the registered item listener; it returns null until
     * setOnBannerItemClickListener is called.
     */
    public static OnBannerItemClickListener getBannerClickListener(IndexBannerView view) {
        return view.onBannerItemClickListener;
    }

    public void setBannerSize(int width, int height) {
        if (bannerLayout != null) {
            // The cast requires the banner's parent to be a FrameLayout; otherwise it throws
            // ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();
            params.width = width;
            params.height = height;
            bannerLayout.setLayoutParams(params);
        }
    }

    public IndexBannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_index_banners_layout, this);
        bannerLayout = findViewById(R.id.view_index_banner);
        bannerLayout.setImageLoader(new BannerImageLoader()).setOnBannerClickListener(new BannerClickListener(this));

    }

    /**
     * Pause and resume are forwarded so that a host screen can stop and restart auto-play along
     * with its own lifecycle.
     */
    public void onPause() {
        if (bannerLayout != null) bannerLayout.onPause();
    }

    public void onResume() {
        if (bannerLayout != null) bannerLayout.onResume();
    }

    public interface OnBannerItemClickListener {
        /**
         * 点击banner
         *
         * @param position
         */
        void onBannerItemClick(int position);
    }

    public void setData(List<?> data) {
        // start() is called after every data change, so each new list begins playing right away.
        if (bannerLayout != null) bannerLayout.setData(data).start();
    }

    public OnBannerItemClickListener onBannerItemClickListener;

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }
}
