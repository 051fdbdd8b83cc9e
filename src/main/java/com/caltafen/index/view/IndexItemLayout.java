/*
 * Frame for an item in the index list that forces its own side margins while it is measured. The
 * side margin and an edge offset are converted from dp at construction, and a first-row offset is
 * chosen per adapter position. On each measure, the layout params get left and right margins of
 * 4dp and zero top and bottom margins for every file type.
 */
package com.caltafen.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.caltafen.util.ScreenUtils;

public class IndexItemLayout extends FrameLayout {
    public static final String TAG = "IndexItemLayout";
    public int edgeOffset;
    public int firstRowOffset;
    public int sideMargin;
    public int fileType;

    public IndexItemLayout(Context context) {
        super(context);
        init(context);
    }

    public IndexItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        edgeOffset = ScreenUtils.dp2pxInt(1.6f);
        sideMargin = ScreenUtils.dp2pxInt(4.0f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cast requires FrameLayout-compatible params from the parent; otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        if (fileType == 1) {
            params.rightMargin = params.leftMargin = sideMargin;
            params.topMargin = 0;
            params.bottomMargin = 0;
        } else {
            params.rightMargin = params.leftMargin = sideMargin;
            params.topMargin = 0;
            params.bottomMargin = 0;
        }
        // Writing the params back from inside onMeasure requests another layout pass.
        setLayoutParams(params);
    }

    public void setAdapterPosition(int adapterPosition) {
        // Positions 0 and 1 form the first row and get a 1.6dp offset; every later position gets
        // zero.
        if (0 == adapterPosition || 1 == adapterPosition) {
            firstRowOffset = ScreenUtils.dp2pxInt(1.6f);
        } else {
            firstRowOffset = 0;
        }
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
