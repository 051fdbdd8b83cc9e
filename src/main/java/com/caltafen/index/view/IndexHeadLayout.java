/*
 * Builds the head area of the index list from ad banner data and a menu configuration, rebuilding
 * all its children on each setData call. Children stack vertically: a rounded auto-play banner
 * sized from the first banner's aspect ratio, then a row of menu icons, each a quarter of the
 * screen wide. When both inputs are empty, a small spacer is added instead. Banner and menu clicks
 * go to listener objects built with this layout, and the static getter exposes the registered item
 * listener. The banner reference is kept so that pause and resume can be forwarded, and reset
 * drops it.
 */
package com.caltafen.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.index.ui.HeadBannerClickListener;
import app.index.ui.MenuClickListener;
import app.storage.AppUtils;

import com.google.android.flexbox.FlexboxLayout;
import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.model.BannerRoundImageLoader;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.AutoBannerLayout;

import java.util.ArrayList;
import java.util.List;

public class IndexHeadLayout extends LinearLayout {

    public OnMultiItemClickListener multiItemListener;
    public AutoBannerLayout bannerLayout;

    public IndexHeadLayout(Context context) {
        // Passes null attributes straight to super; neither constructor creates children, which
        // only setData builds.
        super(context, null);
    }

    public IndexHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public static OnMultiItemClickListener getItemClickListener(IndexHeadLayout layout) {
        return layout.multiItemListener;
    }

    public void onPause() {
        if (bannerLayout != null) bannerLayout.onPause();
    }

    public void onResume() {
        if (bannerLayout != null) bannerLayout.onResume();
    }

    /**
     * After reset, onPause and onResume do nothing until setData builds a new banner.
     */
    public void reset() {
        bannerLayout = null;
    }

    public interface OnMultiItemClickListener {
        /**
         * 点击banner
         *
         * @param banner
         */
        void onBannerClick(IndexGoodsListBean.AdvBean.BannersBean banner);

        /**
         * 点击icon
         *
         * @param menuBean
         */
        void onMenuClick(IndexGoodsListBean.MenuConfigBean menuBean);
    }

    public void setOnMultiItemClickListener(OnMultiItemClickListener itemClickListener) {
        this.multiItemListener = itemClickListener;
    }

    public void setData(IndexGoodsListBean.AdvBean data, List<IndexGoodsListBean.MenuConfigBean> menuList) {
        // No constructor sets the orientation, so it is set here to stack the banner above the
        // menu.
        setOrientation(LinearLayout.VERTICAL);
        // Existing children are dropped first, so repeated calls rebuild the head instead of
        // appending to it.
        removeAllViews();
        // The 2dp spacer is added only when data is null and the menu list is null or empty; a
        // non-null ad bean with no banners and no menu leaves the layout with no children.
        if (data == null && (menuList == null || menuList.size() == 0)) {
            Space space = new Space(getContext());
            space.setMinimumHeight(AppUtils.dp2px(2.0f));
            addView(space);
        }

        if (data != null && data.getBanners() != null && data.getBanners().size() > 0) {
            bannerLayout = new AutoBannerLayout(getContext());
            int padding = AppUtils.dp2px(16.0f);
            // The banner has no bottom padding, so the menu section added next sits directly below
            // the image.
            bannerLayout.setPadding(padding, padding, padding, 0);
            bannerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            bannerLayout.setImageLoader(new BannerRoundImageLoader(4.0f)).setAutoPlay(true).setOnBannerClickListener(new HeadBannerClickListener(this, data));

            List<String> images = new ArrayList<>();
            IndexGoodsListBean.AdvBean.BannersBean firstBanner = data.getBanners().get(0);
            // If width parsing fails, both defaults apply; if only height parsing fails, the
            // parsed width is kept with height 120. Only the first banner's size sets the height
            // for all banners.
            int width, height = 120;
            try {
                width = Integer.parseInt(firstBanner.getWidth());
                height = Integer.parseInt(firstBanner.getHeight());
            } catch (NumberFormatException nfe) {
                width = 343;
            }
            // A width of 0 falls back to 343x120 as well, rather than dividing by zero below.
            if (width == 0) {
                width = 343;
                height = 120;
            }
            // The banner width is the screen width less 32dp, the total of the 16dp side paddings
            // set above.
            int bannerWidth = AppUtils.getScreenWidth() - AppUtils.dp2px(32.0f);
            // The multiplication comes first to keep precision. Example: 120 * 1000 / 343 = 349.
            int bannerHeight = height * bannerWidth / width;
            bannerLayout.setLayoutSize(bannerWidth, bannerHeight);
            for (int i = 0; i < data.getBanners().size(); i++) {
                images.add(data.getBanners().get(i).getImg());
            }
            bannerLayout.setData(images);
            addView(bannerLayout);
        }
        if (menuList != null && menuList.size() > 0) {
            // Each menu item is a quarter of the screen width minus 0.5dp, so four items fit
            // across the screen.
            int itemWidth = AppUtils.getScreenWidth() / 4 - AppUtils.dp2px(0.5f);
            int itemHeight = AppUtils.dp2px(84.0f);
            FlexboxLayout menuLayout = new FlexboxLayout(getContext());
            menuLayout.setBackground(getResources().getDrawable(R.drawable.index_menu_bg));
            menuLayout.setPadding(0, AppUtils.dp2px(10.0f), 0, AppUtils.dp2px(10.0f));
            for (IndexGoodsListBean.MenuConfigBean menuBean : menuList) {
                // Inflating with a null parent ignores the item root's layout params; its size
                // comes from itemParams instead.
                View menuItem = LayoutInflater.from(getContext()).inflate(R.layout.index_menu_item, null);
                TextView title = menuItem.findViewById(R.id.item_menu_label);
                title.setText(menuBean.getTitle());
                ImageView icon = menuItem.findViewById(R.id.item_menu_img);
                // Icons load asynchronously; the default item background shows while loading and
                // on failure, and the disk cache keeps the fetched source data.
                Glide.with(getContext()).load(menuBean.getAndroid_icon())
                        .placeholder(R.drawable.ic_default_itembg)
                        .error(R.drawable.ic_default_itembg)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(icon);
                menuItem.setOnClickListener(new MenuClickListener(this, menuBean));
                LinearLayoutCompat.LayoutParams itemParams = new LinearLayoutCompat.LayoutParams(itemWidth, itemHeight);
                menuLayout.addView(menuItem, itemParams);
            }

            addView(menuLayout);
        }
    }
}
