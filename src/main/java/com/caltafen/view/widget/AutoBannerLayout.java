package com.caltafen.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: a ViewPager of images that pages on by itself every few seconds while auto play
 * is on (the default) and there is more than one image. Paging wraps around in both directions.
 * onPause/onResume stop and restart it with the host screen. The images are loaded by the
 * ImageLoader given to setImageLoader.
 */
public class AutoBannerLayout extends FrameLayout {
    public static final long PLAY_INTERVAL = 3000L;

    public ViewPager viewPager;
    public ImageLoader imageLoader;
    public OnItemClickListener itemClickListener;
    public List<Object> data = new ArrayList<>();
    public boolean autoPlay = true;
    public final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            postDelayed(this, PLAY_INTERVAL);
        }
    };

    public AutoBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public AutoBannerLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new BannerAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows one banner image. path is an element of the list given to setData.
     */
    public interface ImageLoader {
        void displayImage(Context context, Object path, ImageView imageView);
    }

    public interface OnItemClickListener {
        /**
         * position is the index in the list given to setData.
         */
        void onItemClick(View view, int position);
    }

    public AutoBannerLayout setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public AutoBannerLayout setOnBannerClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public AutoBannerLayout setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Size of the image area; the banner's own padding comes on top of it.
     */
    public void setLayoutSize(int width, int height) {
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.width = width;
        lp.height = height;
        viewPager.setLayoutParams(lp);
    }

    /**
     * Replaces the images and shows the first one; auto play (re)starts when it is on.
     */
    public AutoBannerLayout setData(List<?> list) {
        data = new ArrayList<Object>(list);
        viewPager.getAdapter().notifyDataSetChanged();
        // With more than one image the pager count is huge, so start in the middle on image 0.
        int start = data.size() > 1 ? Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % data.size() : 0;
        viewPager.setCurrentItem(start, false);
        play();
        return this;
    }

    public AutoBannerLayout start() {
        play();
        return this;
    }

    public void onPause() {
        removeCallbacks(playTask);
    }

    public void onResume() {
        play();
    }

    private void play() {
        removeCallbacks(playTask);
        if (autoPlay && data.size() > 1) {
            postDelayed(playTask, PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size() > 1 ? Integer.MAX_VALUE : data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int index = position % data.size();
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(container.getContext(), data.get(index), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, index);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt after setData.
            return POSITION_NONE;
        }
    }
}
