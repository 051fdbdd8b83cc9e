package com.caltafen.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltafen.tbsgo.R;

/**
 * Menu row: icon, title and a grey text on the right, a divider below, and optional grey spacers
 * above and below the row (hidden by default, like the icon until one is set).
 */
public class CommenItemLayout extends LinearLayout {

    public ImageView iconView;
    public TextView titleView, moreTitleView;
    public View lineView, topSpace, bottomSpace;

    public CommenItemLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommenItemLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_commen_item_layout, this);
        iconView = findViewById(R.id.cil_icon);
        titleView = findViewById(R.id.cil_title);
        moreTitleView = findViewById(R.id.cil_more_title);
        lineView = findViewById(R.id.cil_line);
        topSpace = findViewById(R.id.cil_top_space);
        bottomSpace = findViewById(R.id.cil_bottom_space);
    }

    /**
     * color is a color value, not a resource id.
     */
    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    public void setItemTitle(String title) {
        titleView.setText(title);
    }

    public void setItemMoreTitle(String moreTitle) {
        moreTitleView.setText(moreTitle);
    }

    /**
     * iconRes is a drawable resource id; 0 hides the icon.
     */
    public void setItemIcon(int iconRes) {
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        iconView.setVisibility(iconRes != 0 ? VISIBLE : GONE);
    }

    public void setLineVisible(boolean visible) {
        lineView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTopSpaceVisible(boolean visible) {
        topSpace.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBottomSpaceVisible(boolean visible) {
        bottomSpace.setVisibility(visible ? VISIBLE : GONE);
    }
}
