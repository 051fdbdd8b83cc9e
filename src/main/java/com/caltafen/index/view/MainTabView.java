/*
 * A single bottom tab: an icon, a title and a message count badge inflated from a layout. Content
 * comes from XML attributes at construction, from setTitleAndIconResource, or from
 * setTitleAndIconUrl, which loads an image with Glide. setTabSelected passes the selection state
 * to the title and icon so that their selector resources can switch appearance.
 */
package com.caltafen.index.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.caltafen.tbsgo.R;

public class MainTabView extends RelativeLayout {

    public TextView titleView, redPointView;
    public ImageView icon;

    public MainTabView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Inflation happens even without attributes, so the child view fields are set in every
     * constructor path.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_main_tab_layout, this);
        titleView = findViewById(R.id.view_btn_text);
        icon = findViewById(R.id.view_btn_icon);
        redPointView = findViewById(R.id.view_tab_msg_count);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainTabView);
            // The title size is in sp and defaults to 10; selected defaults to false.
            String title = typedArray.getString(R.styleable.MainTabView_mtv_title);
            int titleSize = typedArray.getInt(R.styleable.MainTabView_mtv_text_size, 10);
            boolean selected = typedArray.getBoolean(R.styleable.MainTabView_mtv_selected, false);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            Drawable drawable = typedArray.getDrawable(R.styleable.MainTabView_mtv_icon);
            icon.setImageDrawable(drawable);
            setTabSelected(selected);
            // The typed array is recycled only after all attributes have been read.
            typedArray.recycle();
        }
    }

    public void setTitleAndIconResource(String title, int resourceId) {
        titleView.setText(title);
        // The resource is set as the icon's background, so a state-list drawable there follows the
        // icon's selected state.
        icon.setBackgroundResource(resourceId);
    }

    public String iconUrl, selectedIconUrl;

    /**
     * Only localUrl is loaded into the icon; netUrl is stored in selectedIconUrl and not used
     * here.
     */
    public void setTitleAndIconUrl(String title, String localUrl, String netUrl) {
        titleView.setText(title);
        iconUrl = localUrl;
        selectedIconUrl = netUrl;
        if (getContext() != null) {
            Glide.with(getContext()).load(localUrl).centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).into(icon);
        }
    }

    public void setTabRedPoint(int msgCount) {
        if (msgCount > 0) {
            redPointView.setVisibility(VISIBLE);
            // Counts above 99 show a string resource instead of the number; zero or a negative
            // count hides the badge with INVISIBLE, which keeps its space in the layout.
            if (msgCount > 99) {
                redPointView.setText(getContext().getResources().getString(R.string.time_more));
            } else {
                redPointView.setText(String.valueOf(msgCount));
            }
        } else {
            redPointView.setVisibility(INVISIBLE);
        }
    }

    public void setTabSelected(boolean selected) {
        // The null checks cover calls that run before the child views have been found.
        if (getContext() == null) {
            return;
        }
        if (titleView != null) {
            titleView.setSelected(selected);
        }
        if (icon != null) {
            icon.setSelected(selected);
        }
    }
}
