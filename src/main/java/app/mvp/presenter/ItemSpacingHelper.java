/*
 * Sets spacing on RecyclerView item views from two dp fields, converting each to pixels with
 * AppUtils.dpToPx against the item's context. applyItemPadding picks edge margins from the item's
 * position and the item count. fitItemWidth sizes an item from its parent's current width. Both
 * methods read the same two fields, so changing them affects padding, edge margins and width
 * together.
 */
package app.mvp.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.AppUtils;

/**
 * @description RecyclerView item 间距辅助：每个 item 左右加 padding，首尾 item 外侧额外加 margin，
 * item 宽度为父布局宽度减去两侧留白。
 */
public class ItemSpacingHelper {

    public int edgePadding = 8;

    public int itemSpacing = 32;

    // 设置 item 左右两侧的 padding（dp）。
    public void setEdgePadding(int padding) {
        this.edgePadding = padding;
    }

    // 设置首尾 item 外侧额外的 margin（dp）。
    public void setItemSpacing(int spacing) {
        this.itemSpacing = spacing;
    }

    public void applyItemPadding(View itemView, int itemPosition, int itemCount) {
        int normalEdgePadding = AppUtils.dpToPx(itemView.getContext(), edgePadding);

        itemView.setPadding(normalEdgePadding, 0, normalEdgePadding, 0);

        int leftMargin = 0;
        int rightMargin = 0;
        // With the defaults of 8 and 32 dp, the first item gets a left margin of 8 + 32 = 40 dp
        // and the last item a right margin of 40 dp. When itemCount is 1 the single item gets both
        // margins, and middle items get 0.
        if (itemPosition == 0) {
            leftMargin = normalEdgePadding + AppUtils.dpToPx(itemView.getContext(), itemSpacing);
        }
        if (itemPosition == itemCount - 1) {
            rightMargin = normalEdgePadding + AppUtils.dpToPx(itemView.getContext(), itemSpacing);
        }

        setMargins(itemView, leftMargin, 0, rightMargin, 0);
    }

    public void fitItemWidth(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // With the defaults, 8*2 + 32*2 = 80 dp is subtracted from the parent's width.
        int dynamicWidth = AppUtils.dpToPx(itemView.getContext(), edgePadding * 2 + itemSpacing * 2);
        int parentWidth = parent.getWidth();
        lp.width = parentWidth - dynamicWidth;
        itemView.setLayoutParams(lp);
    }

    private void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Layout params are reassigned only when a margin differs, which avoids a layout request
        // when an item is rebound with unchanged margins.
        if (params.leftMargin != left || params.topMargin != top ||
                params.rightMargin != right || params.bottomMargin != bottom) {
            params.setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }

}
