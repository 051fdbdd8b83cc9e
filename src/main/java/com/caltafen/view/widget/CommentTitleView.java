package com.caltafen.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltafen.tbsgo.R;

/**
 * Title bar: back button on the left, title in the middle, an optional text menu on the right.
 * From XML it reads two framework attributes: android:text is the title and android:summary the
 * right menu text (the menu is shown only when that text is set, or by setRightVisibility).
 */
public class CommentTitleView extends FrameLayout {

    public TextView titleView, menuView;
    public OnTitleClickListener titleClickListener;

    public CommentTitleView(@NonNull Context context) {
        this(context, null);
    }

    public CommentTitleView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_comment_title_view, this);
        titleView = findViewById(R.id.ctv_title);
        menuView = findViewById(R.id.ctv_menu);
        if (attrs != null) {
            // The array must stay in ascending attribute-id order: text before summary.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.summary});
            titleView.setText(typedArray.getText(0));
            CharSequence menuText = typedArray.getText(1);
            if (!TextUtils.isEmpty(menuText)) {
                menuView.setText(menuText);
                menuView.setVisibility(VISIBLE);
            }
            typedArray.recycle();
        }
        findViewById(R.id.ctv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onBackClick(v);
                }
            }
        });
        menuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onMenuClick(v);
                }
            }
        });
    }

    /**
     * Both callbacks do nothing by default, so subclasses override only the ones they need.
     */
    public abstract static class OnTitleClickListener {
        public void onBackClick(View v) {
        }

        public void onMenuClick(View v) {
        }
    }

    /** A title listener that handles only the back button. */
    public abstract static class OnBackClickListener extends OnTitleClickListener {
    }

    /** Same as OnBackClickListener, under the name some screens use. */
    public abstract static class TitleClickListener extends OnTitleClickListener {
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * visibility is a View visibility constant for the right menu.
     */
    public void setRightVisibility(int visibility) {
        menuView.setVisibility(visibility);
    }
}
