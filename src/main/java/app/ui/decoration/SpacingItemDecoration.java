package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts spacing (in pixels) between the items of a vertical list or grid, not around them: a list
 * gets it above every item but the first; a grid gets it above every row but the first and split
 * between the columns so all columns keep the same width. Full-span items (headers, the load-more
 * footer, the empty view) get no side spacing.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            int spanCount = gridManager.getSpanCount();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int column = lp.getSpanIndex();
            if (lp.getSpanSize() < spanCount) {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + lp.getSpanSize()) * spacing / spanCount;
            }
            if (gridManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) > 0) {
                outRect.top = spacing;
            }
        } else if (position > 0) {
            outRect.top = spacing;
        }
    }
}
